/*
 * The example: plays the host's part, since Minecraft and Fabric Loader can't run here. It loads
 * the mod as Fabric Loader would (the entrypoints and mixin configs named in fabric.mod.json), runs
 * one server with one world whose data folder is run/world or the first argument, and takes
 * actions from standard input, one a line (see the README), printing what happened. The world's
 * state is saved by the save action and at the end of input.
 */
package at.jalrovia.westfieldmod.example;

import at.jalrovia.westfieldmod.net.JalroviaPackets;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;

import io.netty.buffer.Unpooled;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1541;
import net.minecraft.class_1661;
import net.minecraft.class_1701;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_332;
import net.minecraft.class_3965;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_746;
import net.minecraft.class_7472;
import net.minecraft.server.MinecraftServer;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.Inject;

public final class JalroviaExample {
    private static final Map<String, class_1792> ITEMS = Map.of(
            "wooden_axe", class_1802.field_8406,
            "stick", new class_1792("stick"),
            "stone", new class_1747(new class_2248("stone")),
            "pumpkin", new class_1747(class_2246.field_10261));

    static {
        // Mixins are hooked first, then every main entrypoint, then every client one, each in the
        // order fabric.mod.json lists them. A failure here escapes the static initializer, so the
        // first use of the class fails with ExceptionInInitializerError.
        try {
            JsonObject mod = json("fabric.mod.json");
            for (JsonElement config : mod.getAsJsonArray("mixins")) applyMixins(json(config.getAsString()));
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            // create() needs a public no-argument constructor on each named class, and the cast
            // throws ClassCastException if the class does not implement the entrypoint's
            // interface.
            for (JsonElement main : entrypoints.getAsJsonArray("main")) ((ModInitializer) create(main)).onInitialize();
            for (JsonElement client : entrypoints.getAsJsonArray("client")) ((ClientModInitializer) create(client)).onInitializeClient();
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("mod could not be loaded", e);
        }
    }

    private final MinecraftServer server = new MinecraftServer();
    /**
     * The client action sets field_1724 here; ClientPlayNetworking.send reads field_1724 from
     * class_310.method_1551() to pick the player a packet is sent as, and sends nothing while it
     * is null.
     */
    private final class_310 client = class_310.method_1551();
    private final class_3218 world;
    /**
     * Players by join name, looked up by player(); joining again under a taken name replaces the
     * entry here.
     */
    private final Map<String, class_3222> players = new HashMap<>();

    public JalroviaExample(Path worldDir) {
        // World data lives in a data folder below the given directory, so run/world gives
        // run/world/data.
        world = new class_3218(worldDir.resolve("data"));
    }

    public static void main(String[] args) throws IOException {
        JalroviaExample game = new JalroviaExample(Path.of(args.length > 0 ? args[0] : "run/world"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Each input line is one action, and its output is printed as returned because every
        // reported line already ends in a newline. After end of input a final save runs, so the
        // world is written even if no save action came.
        for (String line; (line = in.readLine()) != null; ) System.out.print(game.run(line));
        System.out.print(game.run("save"));
    }

    /** Runs one action and returns what happened, one line each. */
    public String run(String line) {
        // Tokens are split on runs of whitespace; a blank line trims to the empty string, which
        // splits to one empty token and reaches the empty case. A line with too few tokens throws
        // ArrayIndexOutOfBoundsException, which the catch below reports as an error line.
        String[] a = line.trim().split("\\s+");
        StringBuilder out = new StringBuilder();
        // The open screen and entity list are captured before the action so the reporting after
        // the switch can tell what changed.
        class_437 screenBefore = client.screen;
        List<class_1297> entitiesBefore = List.copyOf(world.entities);
        try {
            switch (a[0]) {
                // Does nothing, but the reporting after the switch still runs, so an empty line
                // prints whatever messages, screen changes or removals are pending.
                case "" -> { }
                // join name x y z: the player is placed in this world and can be addressed by name
                // from then on.
                case "join" -> {
                    class_3222 p = new class_3222(server, new GameProfile(a[1]));
                    p.world = world;
                    p.pos = pos(a, 2);
                    world.players.add(p);
                    players.put(a[1], p);
                }
                // client name: makes a joined player the one the game client is logged in as; an
                // unknown name throws before field_1724 changes.
                case "client" -> client.field_1724 = new class_746(player(a[1]));
                case "move" -> player(a[1]).pos = pos(a, 2);
                case "block" -> {
                    // block x y z kind: air removes the entry; pumpkin reuses the
                    // class_2246.field_10261 instance, and any other kind builds a new class_2248
                    // with that name.
                    if (a[4].equals("air")) world.blocks.remove(pos(a, 1));
                    else world.blocks.put(pos(a, 1), new class_2680(a[4].equals("pumpkin") ? class_2246.field_10261 : new class_2248(a[4])));
                }
                // give name item [slot]: without a slot the selected slot is filled, off picks
                // class_1661.OFF_HAND, otherwise the number is used; nothing puts
                // class_1799.field_8037 there. Example: give bob wooden_axe 3 fills slot 3.
                case "give" -> {
                    class_1661 inv = player(a[1]).method_31548();
                    int slot = a.length < 4 ? inv.selected : a[3].equals("off") ? class_1661.OFF_HAND : Integer.parseInt(a[3]);
                    inv.method_5447(slot, a[2].equals("nothing") ? class_1799.field_8037 : new class_1799(item(a[2])));
                }
                case "hold" -> player(a[1]).method_31548().selected = Integer.parseInt(a[2]);
                // use name x y z [off]: a sixth token off uses class_1268.field_5810; anything
                // else, or none, uses field_5808.
                case "use" -> use(player(a[1]), pos(a, 2), a.length > 5 && a[5].equals("off") ? class_1268.field_5810 : class_1268.field_5808, out);
                case "break" -> {
                    class_2338 pos = pos(a, 2);
                    class_2680 state = world.method_8320(pos);
                    // The BEFORE invoker returns true only when every listener does, and only then
                    // is the block removed; no block entity exists here, so null is passed.
                    boolean broken = PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(world, player(a[1]), pos, state, null);
                    if (broken) world.blocks.remove(pos);
                    // The state was read before removal, so the message names the block that was
                    // there, such as broken: air at an unset position.
                    out.append(broken ? "broken: " : "break refused: ").append(state.block().name()).append('\n');
                }
                // cmd name /text: the split limit of 3 keeps the rest of the line whole, spaces
                // included, and one leading slash is stripped, so cmd bob /help passes help.
                case "cmd" -> player(a[1]).networkHandler.onCommandExecution(new class_7472(line.trim().split("\\s+", 3)[2].replaceFirst("^/", "")));
                case "tnt", "cart" -> {
                    // Anything not tnt becomes a class_1701; the removal report below tells them
                    // apart with the same instanceof class_1541 test.
                    class_1297 e = a[0].equals("tnt") ? new class_1541() : new class_1701();
                    e.world = world;
                    e.pos = pos(a, 1);
                    world.entities.add(e);
                }
                case "tick" -> {
                    // tick [n]: ends n world ticks, one by default; zero or a negative count runs
                    // none.
                    for (int i = 0; i < (a.length > 1 ? Integer.parseInt(a[1]) : 1); i++) ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(world);
                }
                // corner a|b x y z: sent through the game client like a real packet; b in either
                // case means corner B, any other letter corner A.
                case "corner" -> {
                    class_2540 buf = new class_2540(Unpooled.buffer());
                    buf.method_10807(pos(a, 2));
                    ClientPlayNetworking.send(a[1].equalsIgnoreCase("b") ? JalroviaPackets.C2S_SET_CORNER_B : JalroviaPackets.C2S_SET_CORNER_A, buf);
                }
                case "press" -> {
                    // Everything after the word press is the label, so labels with spaces work;
                    // the first button whose message text equals it exactly is pressed.
                    String label = line.trim().substring(5).trim();
                    openScreen().buttons.stream().filter(b -> b.message().toString().equals(label)).findFirst()
                            .orElseThrow(() -> new IllegalArgumentException("no button " + label)).press();
                }
                case "screen" -> {
                    class_332 ctx = new class_332();
                    // Drawn with the mouse at 0, 0 and zero delta into a fresh context, whose
                    // recorded lines are then printed one each.
                    openScreen().method_25394(ctx, 0, 0, 0f);
                    ctx.lines.forEach(l -> out.append(l).append('\n'));
                }
                case "save" -> {
                    world.method_17983().save();
                    out.append("saved\n");
                }
                default -> throw new IllegalArgumentException("unknown action " + a[0]);
            }
        } catch (RuntimeException e) {
            // Any runtime failure, bad numbers and unknown names included, becomes one error line
            // with the trimmed input; the reporting below still runs, so messages queued before
            // the failure still appear.
            out.append("error: ").append(line.trim()).append(" (").append(e.getMessage()).append(")\n");
        }
        // Queued messages are printed as player name and message, then cleared, so each appears in
        // exactly one action's output.
        for (class_3222 p : world.players) {
            p.messages.forEach(m -> out.append(p.method_7334().getName()).append(' ').append(m).append('\n'));
            p.messages.clear();
        }
        // Compared by identity: replacing one screen with another also counts as opened, reported
        // with the new screen's field_22785.
        if (client.screen != screenBefore) out.append(client.screen == null ? "screen closed" : "screen opened: " + client.screen.field_22785).append('\n');
        // Only entities present before the action are checked, so one added and removed within the
        // same action goes unreported; a removed one prints like removed tnt at 22, 64, 22.
        for (class_1297 e : entitiesBefore) {
            if (!world.entities.contains(e)) out.append("removed ").append(e instanceof class_1541 ? "tnt" : "cart").append(" at ").append(e.pos.method_23854()).append('\n');
        }
        return out.toString();
    }

    /** A right-click: the mod's callbacks first; a PASS with a block item in hand places it on top. */
    private void use(class_3222 p, class_2338 pos, class_1268 hand, StringBuilder out) {
        // The invoker stops at the first listener result that is not PASS and gives PASS when all
        // pass.
        class_1269 result = UseBlockCallback.EVENT.invoker().interact(p, world, hand, new class_3965(pos));
        out.append("use: ").append(result).append('\n');
        // The item comes from the hand that was used, so stone in the off hand is placed only by a
        // use ending in off.
        if (result == class_1269.field_5811 && p.method_5998(hand).method_7909() instanceof class_1747 item) {
            // Placement always goes one block above the clicked position and overwrites what is
            // there: using 50 64 50 places at 50, 65, 50.
            class_2338 above = new class_2338(pos.x(), pos.y() + 1, pos.z());
            world.blocks.put(above, new class_2680(item.block));
            out.append("placed ").append(item.name).append(" at ").append(above.method_23854()).append('\n');
        }
    }

    private class_3222 player(String name) {
        class_3222 p = players.get(name);
        // An unknown name throws IllegalArgumentException, which run() reports as an error line.
        if (p == null) throw new IllegalArgumentException("no player " + name);
        return p;
    }

    private class_437 openScreen() {
        // Actions that need a screen end in an error line while none is open.
        if (client.screen == null) throw new IllegalArgumentException("no screen open");
        return client.screen;
    }

    private static class_1792 item(String name) {
        class_1792 item = ITEMS.get(name);
        if (item == null) throw new IllegalArgumentException("no item " + name);
        return item;
    }

    private static class_2338 pos(String[] a, int from) {
        // Three integers from index from onward; a non-number throws NumberFormatException and too
        // few tokens ArrayIndexOutOfBoundsException.
        return new class_2338(Integer.parseInt(a[from]), Integer.parseInt(a[from + 1]), Integer.parseInt(a[from + 2]));
    }

    private static JsonObject json(String resource) throws IOException {
        try (InputStream in = resource(resource)) {
            // Read as UTF-8 from the class path; the top value must be a JSON object or
            // getAsJsonObject throws.
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static InputStream resource(String name) throws IOException {
        InputStream in = JalroviaExample.class.getClassLoader().getResourceAsStream(name);
        // An absent resource becomes an IOException naming it, which the static block turns into a
        // load failure.
        if (in == null) throw new IOException("missing " + name);
        return in;
    }

    private static Object create(JsonElement className) throws ReflectiveOperationException {
        return Class.forName(className.getAsString()).getConstructor().newInstance();
    }

    /**
     * Fabric Loader's mixin step, for the one target the stand-ins can hook: each handler that
     * injects at HEAD of class_3244.onCommandExecution runs before the command, on a mixin instance
     * whose @Shadow fields are bound to the handler's own fields of those names.
     */
    private static void applyMixins(JsonObject config) throws IOException, ReflectiveOperationException {
        for (JsonElement name : config.getAsJsonArray("mixins")) {
            // The class name is the config's package plus each listed name.
            Class<?> mixin = Class.forName(config.get("package").getAsString() + "." + name.getAsString());
            // mixinTarget gives null for a class without @Mixin, so such a class is skipped here
            // as well.
            if (mixinTarget(mixin) != class_3244.class) continue;
            for (Method m : mixin.getDeclaredMethods()) {
                Inject inject = m.getAnnotation(Inject.class);
                // Only the first @At is looked at, and the method list must contain the plain name
                // onCommandExecution.
                if (inject == null || !inject.at()[0].value().equals("HEAD") || !List.of(inject.method()).contains("onCommandExecution")) continue;
                m.setAccessible(true);
                class_3244.COMMAND_HEAD.add((handler, args) -> {
                    try {
                        // A fresh mixin instance is built for every command, so nothing carries
                        // over between calls in its fields; the class needs a public no-argument
                        // constructor.
                        Object self = mixin.getConstructor().newInstance();
                        for (Field f : mixin.getDeclaredFields()) {
                            // Each @Shadow field takes the value of the public class_3244 field of
                            // the same name on the handler; a name without such a public field
                            // throws NoSuchFieldException, rethrown as IllegalStateException.
                            if (f.isAnnotationPresent(Shadow.class)) f.set(self, class_3244.class.getField(f.getName()).get(handler));
                        }
                        // The arguments go in as COMMAND_HEAD received them, so the handler's
                        // parameters must match them.
                        m.invoke(self, args);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                });
            }
        }
    }

    /** The class @Mixin names; that annotation stays in the class file only, so it is read there. */
    private static Class<?> mixinTarget(Class<?> mixin) throws IOException, ClassNotFoundException {
        ClassNode node = new ClassNode();
        try (InputStream in = resource(mixin.getName().replace('.', '/') + ".class")) {
            // SKIP_CODE is enough because only class-level annotations are read.
            new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
        }
        for (AnnotationNode a : node.invisibleAnnotations) {
            // values alternates attribute names and values, so index 1 is the first attribute's
            // value, read as a list of Type whose first entry is the target class.
            if (a.desc.equals(Type.getDescriptor(Mixin.class))) return Class.forName(((Type) ((List<?>) a.values.get(1)).get(0)).getClassName());
        }
        return null;
    }
}
