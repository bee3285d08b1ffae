/*
 * Shows the admin panel: buttons send selection and toggle requests to the server, and the render
 * pass draws a centred box listing the values held in ClientState. The screen keeps no state of
 * its own. Its labels change only after a state packet updates ClientState, so a toggle shows its
 * result only once the server answers. The panel geometry is computed separately in method_25426
 * and method_25394, and the two copies must stay in step.
 */
package at.jalrovia.westfieldmod.client;

import at.jalrovia.westfieldmod.net.JalroviaPackets;

import io.netty.buffer.Unpooled;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class JalroviaScreen extends class_437 {
    public JalroviaScreen() {
        super(class_2561.method_43470("Jalrovia Manager"));
    }

    @Override
    protected void method_25426() {
        // The panel is capped at 420 by 280 and shrinks to leave a 10-pixel border on smaller
        // windows; for example, a width of 300 gives panelW 280 and left 10.
        int panelW = Math.min(420, this.field_22789 - 20);
        int panelH = Math.min(280, this.field_22790 - 20);
        int left = (this.field_22789 - panelW) / 2;
        int top = (this.field_22790 - panelH) / 2;
        int margin = 16;
        int x = left + margin;
        int w = panelW - (margin * 2);
        int y = top + 110;
        // Buttons are 20 high and stacked 24 apart, which leaves a 4-pixel gap between them.
        int gap = 24;

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Ecke A setzen (Block klicken)"), btn -> {
            // The screen is closed first so the player can click a block in the world; the varint
            // then tells the server which corner to select, 0 for A and 1 for B.
            this.field_22787.method_1507(null);
            class_2540 out = new class_2540(Unpooled.buffer());
            out.method_10804(0); // A
            ClientPlayNetworking.send(JalroviaPackets.C2S_BEGIN_SELECT, out);
        }).method_46434(x, y, w, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Ecke B setzen (Block klicken)"), btn -> {
            this.field_22787.method_1507(null);
            class_2540 out = new class_2540(Unpooled.buffer());
            out.method_10804(1); // B
            ClientPlayNetworking.send(JalroviaPackets.C2S_BEGIN_SELECT, out);
        }).method_46434(x, y + gap, w, 20).method_46431());

        // Toggle packets carry an empty buffer, so the packet id alone selects the action.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Baumodus AN/AUS"), btn ->
                ClientPlayNetworking.send(JalroviaPackets.C2S_TOGGLE_BUILD, new class_2540(Unpooled.buffer()))
        ).method_46434(x, y + gap * 2, w, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Commandsperre AN/AUS"), btn ->
                ClientPlayNetworking.send(JalroviaPackets.C2S_TOGGLE_COMMAND_LOCK, new class_2540(Unpooled.buffer()))
        ).method_46434(x, y + gap * 3, w, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Holzaxt-Sperre AN/AUS"), btn ->
                ClientPlayNetworking.send(JalroviaPackets.C2S_TOGGLE_AXE_LOCK, new class_2540(Unpooled.buffer()))
        ).method_46434(x, y + gap * 4, w, 20).method_46431());

        // The close button is 90 wide and sits in the panel's bottom-right corner, with its bottom
        // edge 14 pixels above the panel's bottom edge.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Schließen"), btn -> closeScreen())
                .method_46434(left + panelW - margin - 90, top + panelH - 34, 90, 20).method_46431());
    }

    private void closeScreen() {
        this.field_22787.method_1507(null);
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        // The background is painted first, then the panel and text, and the widgets from super
        // last, each layer over the one before.
        this.method_25420(ctx);

        // Recomputed each frame so that a window resize is reflected; it must match the values in
        // method_25426.
        int panelW = Math.min(420, this.field_22789 - 20);
        int panelH = Math.min(280, this.field_22790 - 20);
        int left = (this.field_22789 - panelW) / 2;
        int top = (this.field_22790 - panelH) / 2;
        int right = left + panelW;
        int bottom = top + panelH;
        int margin = 16;

        // The second rectangle is inset by one pixel, so a one-pixel border in the outer colour
        // remains.
        ctx.method_25294(left, top, right, bottom, 0xCC101010);
        ctx.method_25294(left + 1, top + 1, right - 1, bottom - 1, 0xCC1B1B1B);

        ctx.method_27535(this.field_22793, this.field_22785, left + margin, top + 10, 0xFFFFFF);

        // Unset corners show as a dash; otherwise the text comes from method_23854.
        String cornerA = ClientState.cornerA == null ? "-" : ClientState.cornerA.method_23854();
        String cornerB = ClientState.cornerB == null ? "-" : ClientState.cornerB.method_23854();
        String build = ClientState.buildMode ? "AN" : "AUS";

        ctx.method_27535(this.field_22793,
                class_2561.method_43470("Ecke A: ").method_27692(class_124.field_1080)
                        .method_10852(class_2561.method_43470(cornerA).method_27692(class_124.field_1068)),
                left + margin, top + 30, 0xFFFFFF);

        ctx.method_27535(this.field_22793,
                class_2561.method_43470("Ecke B: ").method_27692(class_124.field_1080)
                        .method_10852(class_2561.method_43470(cornerB).method_27692(class_124.field_1068)),
                left + margin, top + 42, 0xFFFFFF);

        // Each flag is coloured field_1060 when on and field_1061 when off, and all three status
        // lines use the same pair.
        ctx.method_27535(this.field_22793,
                class_2561.method_43470("Baumodus: ").method_27692(class_124.field_1080)
                        .method_10852(class_2561.method_43470(build)
                                .method_27692(ClientState.buildMode ? class_124.field_1060 : class_124.field_1061)),
                left + margin, top + 54, 0xFFFFFF);

        String cmd = ClientState.commandLockEnabled ? "AN" : "AUS";
        String axe = ClientState.woodenAxeLockEnabled ? "AN" : "AUS";

        ctx.method_27535(this.field_22793,
                class_2561.method_43470("Commandsperre: ").method_27692(class_124.field_1080)
                        .method_10852(class_2561.method_43470(cmd)
                                .method_27692(ClientState.commandLockEnabled ? class_124.field_1060 : class_124.field_1061)),
                left + margin, top + 66, 0xFFFFFF);

        ctx.method_27535(this.field_22793,
                class_2561.method_43470("Holzaxt-Sperre: ").method_27692(class_124.field_1080)
                        .method_10852(class_2561.method_43470(axe)
                                .method_27692(ClientState.woodenAxeLockEnabled ? class_124.field_1060 : class_124.field_1061)),
                left + margin, top + 78, 0xFFFFFF);

        // Fixed text that does not depend on any received state.
        ctx.method_27535(this.field_22793,
                class_2561.method_43470("TNT-Schutz: aktiv (TNT in der Nähe wird entfernt)")
                        .method_27692(class_124.field_1054),
                left + margin, top + 96, 0xFFFFFF);

        // Drawn last so the added buttons appear over the panel.
        super.method_25394(ctx, mouseX, mouseY, delta);
    }
}
