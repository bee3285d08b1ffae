// Stand-in for Minecraft's game client (MinecraftClient): one instance, logged in as one server
// player, with one open screen at a fixed scaled window size; handed tasks run at once.
package net.minecraft;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public class_746 field_1724;
    public class_437 screen;
    public int width = 640;
    public int height = 360;

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        task.run();
    }

    public void method_1507(class_437 screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, width, height);
    }
}
