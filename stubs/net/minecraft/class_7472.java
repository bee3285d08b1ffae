// Stand-in for Minecraft's command execution packet: the command typed, without its slash.
package net.minecraft;

public record class_7472(String command) {
}
