// Stand-in for Minecraft: who runs a command; the messages it is sent are collected.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final int permissionLevel;
    /** Each message sent to this source, failures marked "[error] ". */
    public final List<String> messages = new ArrayList<>();

    public CommandSourceStack(MinecraftServer server, int permissionLevel) {
        this.server = server;
        this.permissionLevel = permissionLevel;
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    public boolean m_6761_(int level) {
        return hasPermission(level);
    }

    /**
     * allowLogging is ignored here; the game also passes the message on to operators when it is
     * true.
     */
    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        messages.add(message.get().getString());
    }

    public void m_81354_(Component message, boolean allowLogging) {
        sendSuccess(() -> message, allowLogging);
    }

    /**
     * Marked "[error] " here, where the game styles the message red.
     */
    public void sendFailure(Component message) {
        messages.add("[error] " + message.getString());
    }

    public void m_81352_(Component message) {
        sendFailure(message);
    }

    public ServerLevel m_81372_() {
        return server.overworld();
    }

    public MinecraftServer getServer() {
        return server;
    }

    public MinecraftServer m_81377_() {
        return getServer();
    }
}
