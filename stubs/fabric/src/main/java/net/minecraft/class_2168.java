// Stand-in for Minecraft under Fabric's intermediary names: who runs a command; the messages it is sent are collected.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final int permissionLevel;
    /** Each message sent to this source. */
    public final List<String> messages = new ArrayList<>();

    public class_2168(MinecraftServer server, int permissionLevel) {
        this.server = server;
        this.permissionLevel = permissionLevel;
    }

    public boolean method_9259(int level) {
        return permissionLevel >= level;
    }

    public void method_9226(class_2561 message, boolean broadcastToOps) {
        messages.add(message.getString());
    }

    public MinecraftServer method_9211() {
        return server;
    }
}
