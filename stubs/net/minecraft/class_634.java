// Stand-in for Minecraft's client play network handler; the loopback in stubs/ carries the packets,
// so it holds nothing.
package net.minecraft;

public class class_634 {
}
