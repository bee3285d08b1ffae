// Stand-in for Fabric API's server networking, as a loopback: a packet reaches only the player the
// one game client is logged in as, on channels that client registered.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_746;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private static final Map<class_2960, PlayChannelHandler> RECEIVERS = new HashMap<>();

    public interface PlayChannelHandler {
        void receive(MinecraftServer server, class_3222 player, class_3244 handler, class_2540 buf, PacketSender responseSender);
    }

    public static boolean registerGlobalReceiver(class_2960 channel, PlayChannelHandler handler) {
        return RECEIVERS.putIfAbsent(channel, handler) == null;
    }

    public static boolean canSend(class_3222 player, class_2960 channel) {
        class_746 client = class_310.method_1551().field_1724;
        return client != null && client.player == player && ClientPlayNetworking.canReceive(channel);
    }

    public static void send(class_3222 player, class_2960 channel, class_2540 buf) {
        if (canSend(player, channel)) ClientPlayNetworking.receive(channel, buf);
    }

    /** Hands a packet from the game client to this side's receiver of its channel, if any. */
    public static void receive(class_3222 player, class_2960 channel, class_2540 buf) {
        PlayChannelHandler handler = RECEIVERS.get(channel);
        if (handler != null) handler.receive(player.server, player, player.networkHandler, buf, (c, b) -> send(player, c, b));
    }
}
