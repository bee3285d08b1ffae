// Stand-in for Minecraft's Entity: a UUID, a world and a block position; method_31472 takes it out
// of its world.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    private final UUID uuid = UUID.randomUUID();
    public class_1937 world;
    public class_2338 pos;

    public UUID method_5667() {
        return uuid;
    }

    public class_2338 method_24515() {
        return pos;
    }

    public void method_31472() {
        world.entities.remove(this);
    }
}
