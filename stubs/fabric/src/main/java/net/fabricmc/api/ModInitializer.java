// Stand-in for the Fabric API.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
