// Stand-in for Minecraft's BlockHitResult: the block position that was clicked.
package net.minecraft;

public record class_3965(class_2338 pos) {
    public class_2338 method_17777() {
        return pos;
    }
}
