/*
 * Holds the client's copy of the region corners, build mode and the two lock flags. set overwrites
 * all five at once, and the admin screen reads them on every frame.
 */
package at.jalrovia.westfieldmod.client;

import net.minecraft.class_2338;

public final class ClientState {
    private ClientState() {
    }

    /**
     * A null corner means it is unset, and the screen then shows a dash.
     */
    public static class_2338 cornerA;
    public static class_2338 cornerB;
    public static boolean buildMode;

    public static boolean commandLockEnabled = true;
    public static boolean woodenAxeLockEnabled = true;

    public static void set(class_2338 cornerA, class_2338 cornerB, boolean build, boolean cmdLock, boolean axeLock) {
        ClientState.cornerA = cornerA;
        ClientState.cornerB = cornerB;
        ClientState.buildMode = build;
        ClientState.commandLockEnabled = cmdLock;
        ClientState.woodenAxeLockEnabled = axeLock;
    }
}
