// Stand-in for Minecraft's TextRenderer; class_332 writes text out itself, so it holds nothing.
package net.minecraft;

public class class_327 {
}
