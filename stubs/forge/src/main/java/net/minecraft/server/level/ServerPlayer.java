// Stand-in for Minecraft: an online player.
package net.minecraft.server.level;

public class ServerPlayer {
    private final String name;

    public ServerPlayer(String name) {
        this.name = name;
    }

    public String getScoreboardName() {
        return name;
    }

    public String m_6302_() {
        return getScoreboardName();
    }
}
