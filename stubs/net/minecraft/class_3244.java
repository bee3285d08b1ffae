// Stand-in for Minecraft's server play network handler. A typed command runs unless a HEAD hook cancels
// it, and either is noted in the player's messages; the host puts each applied mixin's HEAD handler there.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public class class_3244 {
    public static final List<BiConsumer<class_3244, Object[]>> COMMAND_HEAD = new ArrayList<>();

    public class_3222 field_14140;

    public class_3244(class_3222 player) {
        this.field_14140 = player;
    }

    public void onCommandExecution(class_7472 packet) {
        CallbackInfo ci = new CallbackInfo("onCommandExecution", true);
        for (BiConsumer<class_3244, Object[]> hook : COMMAND_HEAD) {
            if (!ci.isCancelled()) hook.accept(this, new Object[] {packet, ci});
        }
        field_14140.messages.add((ci.isCancelled() ? "command cancelled: /" : "command ran: /") + packet.command());
    }
}
