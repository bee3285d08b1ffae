// Stand-in for Minecraft's Blocks: the pumpkin (field_10261), the one block type the mod names.
package net.minecraft;

public final class class_2246 {
    public static final class_2248 field_10261 = new class_2248("pumpkin");
}
