/*
 * JUnit tests drive the mod through JalroviaExample.run with text actions and compare the exact
 * text each action returns, and also test JalroviaState directly for its bounds and its NBT round
 * trip. Each test starts a fresh host on its own temporary world folder, with demo_admin as the
 * game client's player, bob joined and a pumpkin placed by start(). Packets go out either through
 * the corner action or through send(), which writes raw varints to the client loopback and then
 * runs an empty action to collect what the packet caused. Screen checks go through panel() and
 * assertShows().
 */
package at.jalrovia.westfieldmod;

import static at.jalrovia.westfieldmod.net.JalroviaPackets.C2S_BEGIN_SELECT;
import static at.jalrovia.westfieldmod.net.JalroviaPackets.C2S_TOGGLE_AXE_LOCK;
import static at.jalrovia.westfieldmod.net.JalroviaPackets.C2S_TOGGLE_BUILD;
import static at.jalrovia.westfieldmod.net.JalroviaPackets.C2S_TOGGLE_COMMAND_LOCK;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.jalrovia.westfieldmod.example.JalroviaExample;

import io.netty.buffer.Unpooled;

import java.nio.file.Path;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_2540;
import net.minecraft.class_2960;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Drives the mod through the example host, which loads it once per run from fabric.mod.json. After
 * region() the region spans X 2..10, Y 64..104 and Z 2..10; bob stands outside it at 50 64 50.
 */
class JalroviaModTest {
    /**
     * JUnit gives each test a new empty folder, so no saved world state carries over between
     * tests.
     */
    @TempDir
    Path dir;
    private JalroviaExample game;

    @BeforeEach
    void start() {
        game = new JalroviaExample(dir);
        // The pumpkin at 0 64 1 is the block panel() clicks, and making demo_admin the client
        // means send() and corner packets go out as that player.
        run("join demo_admin 0 64 0", "client demo_admin", "join bob 50 64 50", "block 0 64 1 pumpkin");
    }

    private String run(String... lines) {
        StringBuilder out = new StringBuilder();
        for (String line : lines) out.append(game.run(line));
        return out.toString();
    }

    private void region() {
        run("corner a 2 64 2", "corner b 10 70 10");
    }

    private String send(class_2960 channel, int... varint) {
        class_2540 buf = new class_2540(Unpooled.buffer());
        // Each value is written with method_10804; toggle packets carry none, begin-select carries
        // one.
        for (int v : varint) buf.method_10804(v);
        ClientPlayNetworking.send(channel, buf);
        // The packet is handled at once, but output is only collected by run, so an empty action
        // returns the messages and screen changes it caused.
        return run("");
    }

    private String panel() {
        // Clicking the pumpkin opens the panel; only the render output is returned.
        run("use demo_admin 0 64 1");
        return run("screen");
    }

    private static void assertShows(String screen, String... texts) {
        // A text counts only where a line ends with it, since it must be followed by a newline.
        for (String text : texts) assertTrue(screen.contains(text + "\n"), text + " missing in\n" + screen);
    }

    /**
     * With bob as client the pumpkin click passes; only demo_admin, logged in through the game
     * client, gets SUCCESS and the panel.
     */
    @Test
    void adminPumpkinClickOpensPanelAndOthersGetNothing() {
        run("client bob");
        assertEquals("use: PASS\n", run("use bob 0 64 1"));
        run("client demo_admin");
        assertEquals("use: SUCCESS\nscreen opened: Jalrovia Manager\n", run("use demo_admin 0 64 1"));
    }

    /**
     * Pressing the corner B button closes the panel with an overlay hint; the next use on any
     * block sets corner B and reopens the panel.
     */
    @Test
    void panelButtonSelectsCornerByNextClick() {
        run("use demo_admin 0 64 1");
        assertEquals("demo_admin overlay: Jetzt Block anklicken für Ecke B.\nscreen closed\n", run("press Ecke B setzen (Block klicken)"));
        assertEquals("use: SUCCESS\ndemo_admin chat: Jalrovia Ecke B gesetzt: 3, 65, 4\nscreen opened: Jalrovia Manager\n", run("use demo_admin 3 65 4"));
        assertShows(run("screen"), "Ecke A: -", "Ecke B: 3, 65, 4");
    }

    @Test
    void cornerPacketSetsCorner() {
        assertEquals("demo_admin chat: Jalrovia Ecke A gesetzt: 1, 2, 3\n", run("corner a 1 2 3"));
        assertShows(panel(), "Ecke A: 1, 2, 3");
    }

    @Test
    void panelTogglesFlipFlagsAndShowThem() {
        run("use demo_admin 0 64 1");
        assertEquals("demo_admin chat: Jalrovia Baumodus: AN\n", run("press Baumodus AN/AUS"));
        assertEquals("demo_admin chat: Commandsperre: AUS\n", run("press Commandsperre AN/AUS"));
        assertEquals("demo_admin chat: Holzaxt-Sperre: AUS\n", run("press Holzaxt-Sperre AN/AUS"));
        assertShows(run("screen"), "Baumodus: AN", "Commandsperre: AUS", "Holzaxt-Sperre: AUS");
    }

    /**
     * Besides the values, no drawn text may overlap a button, and the close button shuts the
     * panel.
     */
    @Test
    void panelDrawsEveryValueClearOfTheButtonsAndCloses() {
        region();
        String screen = panel();
        assertShows(screen, "Jalrovia Manager", "Ecke A: 2, 64, 2", "Ecke B: 10, 70, 10", "Baumodus: AUS",
                "Commandsperre: AN", "Holzaxt-Sperre: AN", "TNT-Schutz: aktiv (TNT in der Nähe wird entfernt)");
        String[] lines = screen.split("\n");
        for (String button : lines) {
            if (!button.startsWith("button")) continue;
            // A button line is split on spaces, commas and x, with b[2] taken as its top and b[4]
            // as its height. With top 40 and height 20, text at y 31 passes since 31 + 9 <= 40,
            // while text at y 35 fails; lines that are not text get -100 and always pass.
            String[] b = button.split("[ ,x]");
            int top = Integer.parseInt(b[2]);
            int bottom = top + Integer.parseInt(b[4]);
            for (String text : lines) {
                int y = text.startsWith("text") ? Integer.parseInt(text.split("[ ,]")[2]) : -100;
                assertTrue(y + 9 <= top || y >= bottom, text + " lies under " + button);
            }
        }
        assertEquals("screen closed\n", run("press Schließen"));
    }

    /**
     * Outside the region anyone may break; inside, bob is always refused and demo_admin only until
     * build mode is on.
     */
    @Test
    void breaksInsideRefusedUnlessAdminBuilds() {
        region();
        assertEquals("broken: air\n", run("break bob 50 64 50"));
        assertEquals("break refused: air\n", run("break bob 5 64 5"));
        assertEquals("break refused: air\n", run("break demo_admin 5 64 5"));
        send(C2S_TOGGLE_BUILD);
        assertEquals("broken: air\n", run("break demo_admin 5 64 5"));
        assertEquals("break refused: air\n", run("break bob 5 64 5"));
    }

    @Test
    void blockItemsRefusedInsideTheRegion() {
        region();
        run("give bob stone");
        // Main-hand stone on a block inside the region fails, while the same use outside passes
        // and places on top.
        assertEquals("use: FAIL\n", run("use bob 5 64 5"));
        assertEquals("use: PASS\nplaced stone at 50, 65, 50\n", run("use bob 50 64 50"));
    }

    /**
     * A command runs outside the region, is cancelled with an overlay once bob stands inside, and
     * runs again after the lock is toggled off.
     */
    @Test
    void commandsCancelledInsideWhileLockOn() {
        region();
        assertEquals("bob command ran: /help\n", run("cmd bob /help"));
        run("move bob 5 64 5");
        assertEquals("bob overlay: Im Jalrovia-Gebiet sind Commands deaktiviert.\nbob command cancelled: /help\n", run("cmd bob /help"));
        send(C2S_TOGGLE_COMMAND_LOCK);
        assertEquals("bob command ran: /help\n", run("cmd bob /help"));
    }

    @Test
    void tntWithinTwelveOfTheRegionRemovedOnTick() {
        region();
        // Region X and Z run 2..10: tnt at 22, 64, 22 is 12 past both maxima and goes, the cart at
        // X -10 is 12 below the minimum and goes, and tnt at X 23 is 13 away and stays; the next
        // tick removes nothing more.
        assertEquals("removed tnt at 22, 64, 22\nremoved cart at -10, 64, 2\n", run("tnt 22 64 22", "cart -10 64 2", "tnt 23 64 2", "tick"));
        assertEquals("", run("tick"));
    }

    /**
     * Axes in slot 3 and the off hand are left alone outside; inside, one tick sweeps them with a
     * single overlay, nothing more happens while none remain, and a new axe survives only while
     * the lock is off.
     */
    @Test
    void woodenAxesSweptFromPlayersInsideWhileLockOn() {
        region();
        run("give bob wooden_axe 3", "give bob wooden_axe off");
        assertEquals("", run("tick"));
        run("move bob 5 64 5");
        assertEquals("bob overlay: Im Jalrovia-Gebiet ist keine Holzaxt erlaubt.\n", run("tick"));
        assertEquals("", run("tick"));
        run("give bob wooden_axe 3");
        send(C2S_TOGGLE_AXE_LOCK);
        assertEquals("", run("tick"));
        send(C2S_TOGGLE_AXE_LOCK);
        assertEquals("bob overlay: Im Jalrovia-Gebiet ist keine Holzaxt erlaubt.\n", run("tick"));
    }

    @Test
    void stateSurvivesSaveAndReload() {
        region();
        send(C2S_TOGGLE_COMMAND_LOCK);
        run("save");
        // start() builds a new host on the same folder, so the panel shows the saved corners and
        // lock state, with the axe lock still at its default.
        start();
        assertShows(panel(), "Ecke A: 2, 64, 2", "Ecke B: 10, 70, 10", "Commandsperre: AUS", "Holzaxt-Sperre: AN");
    }

    @Test
    void nonAdminPacketsChangeNothingAndGetNoAnswer() {
        run("client bob");
        // Every output is concatenated, so only the final use's PASS may appear: none of bob's
        // packets, corner included, produce any text.
        assertEquals("use: PASS\n", send(C2S_TOGGLE_BUILD) + send(C2S_TOGGLE_COMMAND_LOCK) + send(C2S_TOGGLE_AXE_LOCK)
                + send(C2S_BEGIN_SELECT, 1) + run("corner a 1 2 3", "use bob 5 64 5"));
        run("client demo_admin");
        assertShows(panel(), "Ecke A: -", "Ecke B: -", "Baumodus: AUS", "Commandsperre: AN", "Holzaxt-Sperre: AN");
    }

    @Test
    void toggleSentTwiceIsBackWhereItWas() {
        // Two toggles give one AN and one AUS message, leaving build mode off again.
        assertEquals("demo_admin chat: Jalrovia Baumodus: AN\ndemo_admin chat: Jalrovia Baumodus: AUS\n", send(C2S_TOGGLE_BUILD) + send(C2S_TOGGLE_BUILD));
    }

    @Test
    void adminWithoutTheModdedClientGetsNoPanel() {
        run("client bob");
        // The click succeeds, but the panel cannot open because server packets reach only the
        // player the game client is logged in as, and that is bob.
        assertEquals("use: SUCCESS\n", run("use demo_admin 0 64 1"));
    }

    @Test
    void beginSelectOtherThanOneMeansAAndOnlyTheNextUseTakesIt() {
        // Any value other than 1 selects corner A; the first use takes the selection and the
        // second use passes untouched.
        send(C2S_BEGIN_SELECT, 7);
        assertTrue(run("use demo_admin 3 64 3").contains("chat: Jalrovia Ecke A gesetzt: 3, 64, 3\n"));
        assertEquals("use: PASS\n", run("use demo_admin 4 64 4"));
    }

    @Test
    void blockUseRulesInsideTheRegion() {
        region();
        // A stick in the main hand passes without placing, since it is not a class_1747, while
        // off-hand stone is placed at 5, 65, 5. Once bob stands inside, even a use on a block
        // outside fails, and demo_admin fails inside until build mode is on.
        run("give bob stick", "give bob stone off");
        assertEquals("use: PASS\n", run("use bob 5 64 5"));
        assertEquals("use: PASS\nplaced stone at 5, 65, 5\n", run("use bob 5 64 5 off"));
        run("move bob 5 64 5", "give bob stone");
        assertEquals("use: FAIL\n", run("use bob 50 64 50"));
        run("give demo_admin stone");
        assertEquals("use: FAIL\n", run("use demo_admin 6 64 6"));
        send(C2S_TOGGLE_BUILD);
        assertEquals("use: PASS\nplaced stone at 6, 65, 6\n", run("use demo_admin 6 64 6"));
    }

    @Test
    void stateBoundsAreInclusiveWithHeightFromTheLowerCorner() {
        JalroviaState state = new JalroviaState();
        state.setCornerA(new class_2338(2, 70, 9));
        // With only corner A set nothing is inside. With corners 2,70,9 and 10,64,5, X runs 2..10
        // and Z 5..9, and Y runs from the lower corner's 64 to 104; regionBox ends one past each
        // maximum, giving 11, 105, 10.
        assertFalse(state.isInside(new class_2338(2, 70, 9)));
        state.setCornerB(new class_2338(10, 64, 5));
        assertTrue(state.isInside(new class_2338(10, 104, 5)));
        assertTrue(state.isInside(new class_2338(2, 64, 9)));
        assertFalse(state.isInside(new class_2338(10, 105, 5)));
        assertFalse(state.isInside(new class_2338(10, 63, 5)));
        assertFalse(state.isInside(new class_2338(11, 70, 5)));
        assertFalse(state.isInside(new class_2338(5, 70, 10)));
        assertEquals(new class_238(2, 64, 5, 11, 105, 10), state.regionBox());
    }

    @Test
    void stateRoundTripsThroughNbtAndMissingLocksLoadOn() {
        JalroviaState state = new JalroviaState();
        state.setCornerA(new class_2338(1, 2, 3));
        state.setBuildMode(true);
        state.setCommandLockEnabled(false);
        // An unset corner B comes back null, and an empty compound loads both locks on and build
        // mode off.
        JalroviaState back = JalroviaState.fromNbt(state.method_75(new class_2487()));
        assertEquals(new class_2338(1, 2, 3), back.cornerA());
        assertNull(back.cornerB());
        assertTrue(back.buildMode() && back.woodenAxeLockEnabled());
        assertFalse(back.commandLockEnabled());
        JalroviaState fresh = JalroviaState.fromNbt(new class_2487());
        assertTrue(fresh.commandLockEnabled() && fresh.woodenAxeLockEnabled());
        assertFalse(fresh.buildMode());
    }
}
