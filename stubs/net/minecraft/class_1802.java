// Stand-in for Minecraft's Items: the wooden axe (field_8406), the one item the mod names.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8406 = new class_1792("wooden_axe");
}
