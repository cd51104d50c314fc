// Stand-in for Minecraft: a scoreboard team.
package net.minecraft.world.scores;

public class PlayerTeam extends Team {
    private final String name;
    private Visibility nameTagVisibility = Visibility.ALWAYS;

    public PlayerTeam(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Visibility getNameTagVisibility() {
        return nameTagVisibility;
    }

    /**
     * Only stores the value; the game also tells the team's scoreboard that the team changed.
     */
    public void setNameTagVisibility(Visibility visibility) {
        nameTagVisibility = visibility;
    }

    public void m_83346_(Visibility visibility) {
        setNameTagVisibility(visibility);
    }
}
