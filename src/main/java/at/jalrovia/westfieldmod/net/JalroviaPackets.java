/*
 * Defines the channel identifiers shared by client and server, and the server-side senders that
 * open the admin screen and push the region state. openAdmin always follows the open packet with a
 * state packet, so the screen starts from current values.
 */
package at.jalrovia.westfieldmod.net;

import at.jalrovia.westfieldmod.JalroviaState;

import io.netty.buffer.Unpooled;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

public final class JalroviaPackets {
    private JalroviaPackets() {
    }

    public static final class_2960 S2C_OPEN_ADMIN = new class_2960("westfieldmod", "s2c_open_admin");
    public static final class_2960 S2C_STATE = new class_2960("westfieldmod", "s2c_state");

    public static final class_2960 C2S_SET_CORNER_A = new class_2960("westfieldmod", "c2s_set_corner_a");
    public static final class_2960 C2S_SET_CORNER_B = new class_2960("westfieldmod", "c2s_set_corner_b");
    public static final class_2960 C2S_TOGGLE_BUILD = new class_2960("westfieldmod", "c2s_toggle_build");
    public static final class_2960 C2S_BEGIN_SELECT = new class_2960("westfieldmod", "c2s_begin_select");
    public static final class_2960 C2S_TOGGLE_COMMAND_LOCK = new class_2960("westfieldmod", "c2s_toggle_command_lock");
    public static final class_2960 C2S_TOGGLE_AXE_LOCK = new class_2960("westfieldmod", "c2s_toggle_axe_lock");

    public static void openAdmin(class_3222 player, JalroviaState state) {
        // Nothing is sent to a client that has not registered this channel, so players without the
        // mod on their client get no packet at all.
        if (!ServerPlayNetworking.canSend(player, S2C_OPEN_ADMIN)) {
            return; // Client hat die Mod nicht
        }
        class_2540 out = new class_2540(Unpooled.buffer());
        ServerPlayNetworking.send(player, S2C_OPEN_ADMIN, out);
        // Sent right after the open packet on the same connection, so the state arrives after the
        // screen is requested.
        sendState(player, state);
    }

    public static void sendState(class_3222 player, JalroviaState state) {
        if (!ServerPlayNetworking.canSend(player, S2C_STATE)) {
            return;
        }
        class_2540 out = new class_2540(Unpooled.buffer());
        // Each corner is written as a presence flag, followed by the position only when present,
        // and the three flags follow in fixed order. The receiver in JalroviaClient reads in this
        // same order.
        out.writeBoolean(state.cornerA() != null);
        if (state.cornerA() != null) {
            out.method_10807(state.cornerA());
        }
        out.writeBoolean(state.cornerB() != null);
        if (state.cornerB() != null) {
            out.method_10807(state.cornerB());
        }
        out.writeBoolean(state.buildMode());
        out.writeBoolean(state.commandLockEnabled());
        out.writeBoolean(state.woodenAxeLockEnabled());
        ServerPlayNetworking.send(player, S2C_STATE, out);
    }
}
