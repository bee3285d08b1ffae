// Stand-in for Minecraft's ButtonWidget: a label, a rectangle and a press action, made by a builder.
package net.minecraft;

public record class_4185(class_2561 message, PressAction onPress, int x, int y, int width, int height) {
    public static Builder method_46430(class_2561 message, PressAction onPress) {
        return new Builder(message, onPress);
    }

    public void press() {
        onPress.onPress(this);
    }

    public interface PressAction {
        void onPress(class_4185 button);
    }

    public static final class Builder {
        private final class_2561 message;
        private final PressAction onPress;
        /**
         * Zero unless method_46434 is called; Minecraft's builder starts at 150 wide and 20 high.
         */
        private int x, y, width, height;

        Builder(class_2561 message, PressAction onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(message, onPress, x, y, width, height);
        }
    }
}
