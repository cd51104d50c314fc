// Stand-in for Minecraft.
package net.minecraft.world.scores;

public abstract class Team {
    public enum Visibility {
        ALWAYS, NEVER
    }
}
