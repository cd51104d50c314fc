// Stand-in for Minecraft under Fabric's intermediary names: the online players.
package net.minecraft;

import java.util.List;

public class class_3324 {
    private final List<class_3222> players;

    public class_3324(List<class_3222> players) {
        this.players = players;
    }

    /** Null when no online player has this name, in any letter case. */
    public class_3222 method_14566(String name) {
        return players.stream().filter(player -> player.method_5477().getString().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public List<class_3222> method_14571() {
        return players;
    }
}
