// Stand-in for Minecraft: one level, a scoreboard, the online players and the command tree.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.util.Arrays;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.scores.Scoreboard;

public class MinecraftServer {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final ServerLevel overworld = new ServerLevel();
    private final Scoreboard scoreboard = new Scoreboard();
    private final PlayerList playerList;

    /**
     * One level only here, where the game's server holds a level for each dimension.
     */
    public MinecraftServer(String... playerNames) {
        playerList = new PlayerList(Arrays.stream(playerNames).map(ServerPlayer::new).toList());
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return dispatcher;
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    public Scoreboard m_129896_() {
        return getScoreboard();
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public PlayerList m_6846_() {
        return getPlayerList();
    }
}
