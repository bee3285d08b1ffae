// Stand-in for Fabric Loader's client entrypoint type; the host calls onInitializeClient() once.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
