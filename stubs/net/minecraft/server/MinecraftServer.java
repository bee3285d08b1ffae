// Stand-in for Minecraft's server: a handed task runs at once, as if already on the server thread.
package net.minecraft.server;

public class MinecraftServer {
    public void execute(Runnable task) {
        task.run();
    }
}
