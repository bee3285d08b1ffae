// Stand-in for Minecraft's BlockEntity; the stand-in world keeps none, so it holds nothing.
package net.minecraft;

public class class_2586 {
}
