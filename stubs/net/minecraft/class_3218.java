// Stand-in for Minecraft's ServerWorld: a world with its players and its persistent state manager.
package net.minecraft;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class class_3218 extends class_1937 {
    public final List<class_3222> players = new ArrayList<>();
    private final class_26 states;

    public class_3218(Path dataDir) {
        this.states = new class_26(dataDir);
    }

    public class_26 method_17983() {
        return states;
    }

    public List<class_3222> method_18456() {
        return players;
    }
}
