/*
 * Keeps one protected region per world and lets a single named admin configure it. Admin packets
 * and a click-to-select mode write corners and toggles into the per-world JalroviaState. Each
 * change is followed by method_80() and by sending the state back to the client. Block-break and
 * block-use callbacks read the same state to refuse edits inside the region unless the admin has
 * build mode on. An end-of-tick handler clears listed entities near the region and strips matching
 * items from players inside it. SELECT_MODE is the only state held in this class; everything else
 * lives in JalroviaState.
 */
package at.jalrovia.westfieldmod;

import at.jalrovia.westfieldmod.net.JalroviaPackets;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1541;
import net.minecraft.class_1661;
import net.minecraft.class_1701;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JalroviaMod implements ModInitializer {
    public static final String MOD_ID = "westfieldmod";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    /**
     * Admin identity is a plain name comparison, so any player whose method_7334().getName()
     * equals this string passes every isAdmin check below.
     */
    private static final String MANAGER_NAME = "demo_admin";
    /**
     * Pending corner selection per player, keyed by method_5667(). Entries are added by the
     * begin-select packet and consumed by that player's next block use that reaches the selection
     * step.
     */
    private static final Map<UUID, SelectType> SELECT_MODE = new ConcurrentHashMap<>();

    /**
     * A null player is never an admin, so callers can pass players without checking them first.
     */
    public static boolean isAdmin(class_3222 player) {
        return player != null && MANAGER_NAME.equals(player.method_7334().getName());
    }

    /**
     * True only when the command lock is on, both corners are set and the player's method_24515()
     * position lies in the region. With no region this is always false, whatever the lock says.
     */
    public static boolean shouldBlockCommands(class_3222 player) {
        if (player == null) return false;
        JalroviaState west = JalroviaState.get(player.method_51469());
        return west.commandLockEnabled() && west.hasRegion() && west.isInside(player.method_24515());
    }

    @Override
    public void onInitialize() {
        LOGGER.info("Jalrovia Mod geladen.");
        registerNetworking();
        registerProtection();
        registerTntDefense();
    }

    private static void registerNetworking() {
        // Each receiver reads its payload from buf inside the callback, because Fabric's buffer is
        // only valid there. It then does the state work inside server.execute on the server
        // thread. Every task re-checks isAdmin, so packets from other players are dropped without
        // a reply.
        ServerPlayNetworking.registerGlobalReceiver(JalroviaPackets.C2S_SET_CORNER_A, (server, player, handler, buf, responseSender) -> {
            class_2338 pos = buf.method_10811();
            server.execute(() -> {
                if (!isAdmin(player)) return;
                JalroviaState state = JalroviaState.get(player.method_51469());
                state.setCornerA(pos);
                // The order here is mutate, then method_80(), then the chat message, then
                // sendState, so the client always receives the values after the change.
                state.method_80();
                player.method_7353(class_2561.method_43470("Jalrovia Ecke A gesetzt: " + pos.method_23854()), false);
                JalroviaPackets.sendState(player, state);
            });
        });

        ServerPlayNetworking.registerGlobalReceiver(JalroviaPackets.C2S_SET_CORNER_B, (server, player, handler, buf, responseSender) -> {
            class_2338 pos = buf.method_10811();
            server.execute(() -> {
                if (!isAdmin(player)) return;
                JalroviaState state = JalroviaState.get(player.method_51469());
                state.setCornerB(pos);
                state.method_80();
                player.method_7353(class_2561.method_43470("Jalrovia Ecke B gesetzt: " + pos.method_23854()), false);
                JalroviaPackets.sendState(player, state);
            });
        });

        ServerPlayNetworking.registerGlobalReceiver(JalroviaPackets.C2S_TOGGLE_BUILD, (server, player, handler, buf, responseSender) -> {
            server.execute(() -> {
                if (!isAdmin(player)) return;
                JalroviaState state = JalroviaState.get(player.method_51469());
                // The toggle reads the current value and stores its negation, so two packets in a
                // row put build mode back where it was.
                boolean next = !state.buildMode();
                state.setBuildMode(next);
                state.method_80();
                player.method_7353(class_2561.method_43470("Jalrovia Baumodus: " + (next ? "AN" : "AUS")), false);
                JalroviaPackets.sendState(player, state);
            });
        });

        ServerPlayNetworking.registerGlobalReceiver(JalroviaPackets.C2S_BEGIN_SELECT, (server, player, handler, buf, responseSender) -> {
            int type = buf.method_10816();
            server.execute(() -> {
                if (!isAdmin(player)) return;
                // Only the value 1 selects corner B; any other value falls back to A. For example,
                // 1 gives CORNER_B, while 0 or 7 give CORNER_A.
                SelectType t = type == 1 ? SelectType.CORNER_B : SelectType.CORNER_A;
                // A second begin-select before clicking overwrites the earlier choice, because the
                // map holds one entry per player.
                SELECT_MODE.put(player.method_5667(), t);
                player.method_7353(class_2561.method_43470("Jetzt Block anklicken für " + (t == SelectType.CORNER_A ? "Ecke A" : "Ecke B") + "."), true);
            });
        });

        ServerPlayNetworking.registerGlobalReceiver(JalroviaPackets.C2S_TOGGLE_COMMAND_LOCK, (server, player, handler, buf, responseSender) -> {
            server.execute(() -> {
                if (!isAdmin(player)) return;
                JalroviaState west = JalroviaState.get(player.method_51469());
                boolean next = !west.commandLockEnabled();
                west.setCommandLockEnabled(next);
                west.method_80();
                player.method_7353(class_2561.method_43470("Commandsperre: " + (next ? "AN" : "AUS")), false);
                JalroviaPackets.sendState(player, west);
            });
        });

        ServerPlayNetworking.registerGlobalReceiver(JalroviaPackets.C2S_TOGGLE_AXE_LOCK, (server, player, handler, buf, responseSender) -> {
            server.execute(() -> {
                if (!isAdmin(player)) return;
                JalroviaState west = JalroviaState.get(player.method_51469());
                boolean next = !west.woodenAxeLockEnabled();
                west.setWoodenAxeLockEnabled(next);
                west.method_80();
                player.method_7353(class_2561.method_43470("Holzaxt-Sperre: " + (next ? "AN" : "AUS")), false);
                JalroviaPackets.sendState(player, west);
            });
        });
    }

    private static void registerProtection() {
        // Returning false refuses the break. Breaks are let through whenever no region is defined
        // or the position fails isInside.
        PlayerBlockBreakEvents.BEFORE.register((world, player, pos, state, blockEntity) -> {
            if (world.field_9236) return true;
            if (!(player instanceof class_3222 sp)) return true;
            JalroviaState west = JalroviaState.get(sp.method_51469());
            if (!west.hasRegion()) return true;
            if (!west.isInside(pos)) return true;
            // Inside the region, only the admin with build mode on may break blocks; build mode
            // does not extend to other players.
            return isAdmin(sp) && west.buildMode();
        });

        // Works in this order: opening the admin screen from a class_2246.field_10261 block, then
        // finishing a pending corner selection, then refusing class_1747 items near the region.
        // Only the field_5808 hand is handled; other hands return field_5811 at once.
        UseBlockCallback.EVENT.register((player, world, hand, hit) -> {
            if (world.field_9236) return class_1269.field_5811;
            if (!(player instanceof class_3222 sp)) return class_1269.field_5811;
            if (hand != class_1268.field_5808) return class_1269.field_5811;

            class_2338 pos = hit.method_17777();
            class_2680 clicked = world.method_8320(pos);
            // Clicking this block type clears any pending selection first, so the admin's click is
            // never also taken as a corner.
            if (clicked.method_27852(class_2246.field_10261)) {
                if (!isAdmin(sp)) return class_1269.field_5811;
                JalroviaState west = JalroviaState.get((class_3218) world);
                SELECT_MODE.remove(sp.method_5667());
                JalroviaPackets.openAdmin(sp, west);
                return class_1269.field_5812;
            }

            // The entry is removed before isAdmin is checked, so any block use consumes a pending
            // selection. The clicked position becomes the corner as is, with no comparison to the
            // other corner.
            SelectType sel = SELECT_MODE.remove(sp.method_5667());
            if (sel != null && isAdmin(sp)) {
                JalroviaState west = JalroviaState.get(sp.method_51469());
                if (sel == SelectType.CORNER_B) west.setCornerB(pos);
                else west.setCornerA(pos);
                west.method_80();
                sp.method_7353(class_2561.method_43470("Jalrovia " + (sel == SelectType.CORNER_A ? "Ecke A" : "Ecke B") + " gesetzt: " + pos.method_23854()), false);
                JalroviaPackets.openAdmin(sp, west);
                return class_1269.field_5812;
            }

            JalroviaState west = JalroviaState.get(sp.method_51469());
            if (!west.hasRegion()) return class_1269.field_5811;
            // A use counts as relevant when either the clicked block or the player's own
            // method_24515() position is inside. So standing in the region while clicking just
            // outside it, or the reverse, is still covered.
            boolean relevant = west.isInside(pos) || west.isInside(sp.method_24515());
            if (relevant) {
                boolean allowed = isAdmin(sp) && west.buildMode();
                if (!allowed) {
                    class_1799 held = sp.method_5998(hand);
                    // Only a held stack whose method_7909() is a class_1747 gets field_5814. Other
                    // items and empty hands fall through to the final field_5811.
                    if (held.method_7909() instanceof class_1747) {
                        return class_1269.field_5814;
                    }
                }
            }
            return class_1269.field_5811;
        });
    }

    private static void registerTntDefense() {
        ServerTickEvents.END_WORLD_TICK.register(world -> {
            JalroviaState west = JalroviaState.get(world);
            // Runs for every world on every tick, but returns at once until both corners are set.
            if (!west.hasRegion()) return;
            class_238 box = west.regionBox().method_1014(12.0);

            // Every class_1541 and every class_1701 found in the box has method_31472() called,
            // since the filter accepts every entity. The box is regionBox() passed through
            // method_1014(12.0), not the exact region.
            for (class_1541 tnt : world.method_8390(class_1541.class, box, e -> true)) {
                tnt.method_31472();
            }
            for (class_1701 cart : world.method_8390(class_1701.class, box, e -> true)) {
                cart.method_31472();
            }

            // The item sweep runs only while the axe lock is on, and only for players whose
            // method_24515() position passes isInside on the exact region.
            if (west.woodenAxeLockEnabled()) {
                for (class_3222 p : world.method_18456()) {
                    if (!west.isInside(p.method_24515())) continue;
                    class_1661 inv = p.method_31548();
                    boolean removed = false;
                    // Every slot from 0 to method_5439() - 1 is scanned, and each stack matching
                    // class_1802.field_8406 is replaced by class_1799.field_8037, so several
                    // matching stacks are all cleared in the same tick.
                    for (int i = 0; i < inv.method_5439(); i++) {
                        class_1799 s = inv.method_5438(i);
                        if (!s.method_7960() && s.method_31574(class_1802.field_8406)) {
                            inv.method_5447(i, class_1799.field_8037);
                            removed = true;
                        }
                    }
                    // The message goes out at most once per player per tick, and only when
                    // something was cleared.
                    if (removed) {
                        p.method_7353(class_2561.method_43470("Im Jalrovia-Gebiet ist keine Holzaxt erlaubt."), true);
                    }
                }
            }
        });
    }

    /**
     * Which corner the next block click sets; A is also the fallback for any packet value other
     * than 1.
     */
    private enum SelectType { CORNER_A, CORNER_B }
}
