// Stand-in for Minecraft's MutableText: plain text that siblings are appended to. Colours are the
// renderer's concern, so formatting keeps the text as it is.
package net.minecraft;

public class class_5250 implements class_2561 {
    private final StringBuilder text;

    class_5250(String text) {
        this.text = new StringBuilder(text);
    }

    public class_5250 method_27692(class_124 formatting) {
        return this;
    }

    public class_5250 method_10852(class_2561 sibling) {
        text.append(sibling);
        return this;
    }

    @Override
    public String toString() {
        return text.toString();
    }
}
