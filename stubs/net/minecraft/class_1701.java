// Stand-in for Minecraft's TNT minecart entity.
package net.minecraft;

public class class_1701 extends class_1297 {
}
