/*
 * Registers the client's receivers for the two server-to-client packets: one opens the admin
 * screen, and the other decodes the region state and stores it in ClientState.
 */
package at.jalrovia.westfieldmod.client;

import at.jalrovia.westfieldmod.net.JalroviaPackets;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_310;

public class JalroviaClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        ClientPlayNetworking.registerGlobalReceiver(JalroviaPackets.S2C_OPEN_ADMIN, (client, handler, buf, responseSender) ->
                client.execute(() -> {
                    class_310 mc = class_310.method_1551();
                    // No screen is opened while field_1724 is null.
                    if (mc.field_1724 == null) {
                        return;
                    }
                    mc.method_1507(new JalroviaScreen());
                }));

        ClientPlayNetworking.registerGlobalReceiver(JalroviaPackets.S2C_STATE, (client, handler, buf, responseSender) -> {
            // Fields are read in the exact order sendState writes them: a presence flag before
            // each optional corner, then the build, command-lock and axe-lock flags.
            boolean hasA = buf.readBoolean();
            class_2338 cornerA = hasA ? buf.method_10811() : null;
            boolean hasB = buf.readBoolean();
            class_2338 cornerB = hasB ? buf.method_10811() : null;
            boolean build = buf.readBoolean();
            boolean cmdLock = buf.readBoolean();
            boolean axeLock = buf.readBoolean();

            // Everything is read out of buf before client.execute, so the deferred task captures
            // only plain values and ClientState is set on the client thread.
            client.execute(() -> ClientState.set(cornerA, cornerB, build, cmdLock, axeLock));
        });
    }
}
