// Stand-in for Minecraft's Identifier: a namespace and a path, naming a packet channel.
package net.minecraft;

public record class_2960(String namespace, String path) {
}
