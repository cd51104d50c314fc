// Stand-in for Minecraft under Fabric's intermediary names: a scoreboard, the online players and the command tree.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.util.Arrays;

import net.minecraft.class_2168;
import net.minecraft.class_269;
import net.minecraft.class_3222;
import net.minecraft.class_3324;

public class MinecraftServer {
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private final class_269 scoreboard = new class_269();
    private final class_3324 playerManager;

    /**
     * The online players are fixed here from these names, while the game's players join and leave.
     */
    public MinecraftServer(String... playerNames) {
        playerManager = new class_3324(Arrays.stream(playerNames).map(class_3222::new).toList());
    }

    public CommandDispatcher<class_2168> getDispatcher() {
        return dispatcher;
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public class_269 method_3845() {
        return scoreboard;
    }
}
