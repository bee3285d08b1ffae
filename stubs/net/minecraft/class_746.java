// Stand-in for Minecraft's client player (ClientPlayerEntity): the game client's side of the one
// server player it is logged in as.
package net.minecraft;

public class class_746 {
    public final class_3222 player;
    public final class_634 networkHandler = new class_634();

    public class_746(class_3222 player) {
        this.player = player;
    }
}
