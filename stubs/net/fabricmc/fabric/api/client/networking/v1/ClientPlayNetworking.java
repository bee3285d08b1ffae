// Stand-in for Fabric API's client networking, as a loopback: the game client's packets reach the
// server's receiver with the player the client is logged in as.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_746;

public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayChannelHandler> RECEIVERS = new HashMap<>();

    public interface PlayChannelHandler {
        void receive(class_310 client, class_634 handler, class_2540 buf, PacketSender responseSender);
    }

    public static boolean registerGlobalReceiver(class_2960 channel, PlayChannelHandler handler) {
        return RECEIVERS.putIfAbsent(channel, handler) == null;
    }

    public static void send(class_2960 channel, class_2540 buf) {
        class_746 player = class_310.method_1551().field_1724;
        if (player != null) ServerPlayNetworking.receive(player.player, channel, buf);
    }

    public static boolean canReceive(class_2960 channel) {
        return RECEIVERS.containsKey(channel);
    }

    /** Hands a packet from the server to this side's receiver of its channel. */
    public static void receive(class_2960 channel, class_2540 buf) {
        class_310 client = class_310.method_1551();
        RECEIVERS.get(channel).receive(client, client.field_1724.networkHandler, buf, ClientPlayNetworking::send);
    }
}
