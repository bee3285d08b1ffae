/*
 * Hooks the start of command execution in the server's connection handler. Whenever
 * JalroviaMod.shouldBlockCommands returns true for that player, it cancels the command and sends
 * a short notice instead.
 */
package at.jalrovia.westfieldmod.mixin;

import at.jalrovia.westfieldmod.JalroviaMod;

import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_7472;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3244.class)
public class ServerPlayNetworkHandlerMixin {

    @Shadow
    public class_3222 field_14140;

    @Inject(method = "onCommandExecution", at = @At("HEAD"), cancellable = true)
    private void westfieldmod$blockCommandsInRegion(class_7472 packet, CallbackInfo ci) {
        if (!JalroviaMod.shouldBlockCommands(this.field_14140)) {
            return;
        }

        // The true flag shows the notice as an overlay rather than in chat; cancelling at HEAD
        // means the command never runs.
        this.field_14140.method_7353(class_2561.method_43470("Im Jalrovia-Gebiet sind Commands deaktiviert."), true);
        ci.cancel();
    }
}
