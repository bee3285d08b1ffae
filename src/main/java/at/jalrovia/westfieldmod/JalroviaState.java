/*
 * Holds per-world region settings: two optional corner positions and three flags, saved to and
 * loaded from NBT under one key. The region spans the corners in X and Z and rises a fixed HEIGHT
 * above the lower corner. isInside tests block positions, and regionBox gives the matching box for
 * entity queries. Callers change values through the setters and then call method_80() themselves.
 */
package at.jalrovia.westfieldmod;

import net.minecraft.class_18;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2512;
import net.minecraft.class_3218;

public class JalroviaState extends class_18 {
    private static final String KEY = "westfieldmod";
    /**
     * Region height in blocks above the lower corner's Y; the higher corner's Y is never used for
     * the top.
     */
    private static final int HEIGHT = 40;

    private class_2338 cornerA;
    private class_2338 cornerB;
    private boolean buildMode = false;
    /**
     * Both locks start enabled in a fresh state, and fromNbt uses the same defaults when a key is
     * absent. Build mode starts off.
     */
    private boolean commandLockEnabled = true;
    private boolean woodenAxeLockEnabled = true;

    public static JalroviaState get(class_3218 world) {
        // fromNbt and the no-argument constructor are handed to method_17924 under KEY: one for
        // saved data and one for a world with none.
        return world.method_17983().method_17924(JalroviaState::fromNbt, JalroviaState::new, KEY);
    }

    public class_2338 cornerA() { return cornerA; }
    public class_2338 cornerB() { return cornerB; }
    public void setCornerA(class_2338 pos) { this.cornerA = pos; }
    public void setCornerB(class_2338 pos) { this.cornerB = pos; }

    public boolean buildMode() { return buildMode; }
    public void setBuildMode(boolean enabled) { this.buildMode = enabled; }

    public boolean commandLockEnabled() { return commandLockEnabled; }
    public void setCommandLockEnabled(boolean enabled) { this.commandLockEnabled = enabled; }

    public boolean woodenAxeLockEnabled() { return woodenAxeLockEnabled; }
    public void setWoodenAxeLockEnabled(boolean enabled) { this.woodenAxeLockEnabled = enabled; }

    /**
     * A region exists only when both corners are set; one corner alone leaves every isInside check
     * false.
     */
    public boolean hasRegion() {
        return cornerA != null && cornerB != null;
    }

    /**
     * Bounds are inclusive on every side. Example: corners (2,70,9) and (10,64,5) give X 2..10, Y
     * 64..104 and Z 5..9. So (10,104,5) is inside, but (10,105,5) is not.
     */
    public boolean isInside(class_2338 pos) {
        if (!hasRegion() || pos == null) return false;
        int minX = Math.min(cornerA.method_10263(), cornerB.method_10263());
        int minY = Math.min(cornerA.method_10264(), cornerB.method_10264());
        int minZ = Math.min(cornerA.method_10260(), cornerB.method_10260());
        int maxX = Math.max(cornerA.method_10263(), cornerB.method_10263());
        int maxY = minY + HEIGHT;
        int maxZ = Math.max(cornerA.method_10260(), cornerB.method_10260());
        return pos.method_10263() >= minX && pos.method_10263() <= maxX
                && pos.method_10264() >= minY && pos.method_10264() <= maxY
                && pos.method_10260() >= minZ && pos.method_10260() <= maxZ;
    }

    /**
     * Uses the same bounds as isInside, with 1 added to each maximum so the box covers the whole
     * last block. For X 2..10 the box spans 2 to 11. Without a region it returns a box built from
     * the origin with zero sizes rather than null.
     */
    public class_238 regionBox() {
        if (!hasRegion()) return class_238.method_30048(new class_243(0.0, 0.0, 0.0), 0.0, 0.0, 0.0);
        int minX = Math.min(cornerA.method_10263(), cornerB.method_10263());
        int minY = Math.min(cornerA.method_10264(), cornerB.method_10264());
        int minZ = Math.min(cornerA.method_10260(), cornerB.method_10260());
        int maxX = Math.max(cornerA.method_10263(), cornerB.method_10263());
        int maxY = minY + HEIGHT;
        int maxZ = Math.max(cornerA.method_10260(), cornerB.method_10260());
        return new class_238(minX, minY, minZ, maxX + 1, maxY + 1, maxZ + 1);
    }

    @Override
    public class_2487 method_75(class_2487 nbt) {
        if (cornerA != null) nbt.method_10566("cornerA", class_2512.method_10692(cornerA));
        if (cornerB != null) nbt.method_10566("cornerB", class_2512.method_10692(cornerB));
        nbt.method_10556("buildMode", buildMode);
        nbt.method_10556("commandLockEnabled", commandLockEnabled);
        nbt.method_10556("woodenAxeLockEnabled", woodenAxeLockEnabled);
        return nbt;
    }

    public static JalroviaState fromNbt(class_2487 nbt) {
        JalroviaState s = new JalroviaState();
        if (nbt.method_10545("cornerA")) s.cornerA = class_2512.method_10691(nbt.method_10562("cornerA"));
        if (nbt.method_10545("cornerB")) s.cornerB = class_2512.method_10691(nbt.method_10562("cornerB"));
        s.buildMode = nbt.method_10577("buildMode");
        // A missing key reads as true, matching the field defaults, so saved data without
        // these flags loads with both locks on.
        s.commandLockEnabled = !nbt.method_10545("commandLockEnabled") || nbt.method_10577("commandLockEnabled");
        s.woodenAxeLockEnabled = !nbt.method_10545("woodenAxeLockEnabled") || nbt.method_10577("woodenAxeLockEnabled");
        return s;
    }
}
