// Stand-in for Minecraft: teams, and the team each name is on.
package net.minecraft.world.scores;

import java.util.HashMap;
import java.util.Map;

public class Scoreboard {
    private final Map<String, PlayerTeam> teams = new HashMap<>();
    private final Map<String, PlayerTeam> teamOfName = new HashMap<>();

    public PlayerTeam getPlayerTeam(String teamName) {
        return teams.get(teamName);
    }

    public PlayerTeam m_83489_(String teamName) {
        return getPlayerTeam(teamName);
    }

    public PlayerTeam addPlayerTeam(String teamName) {
        PlayerTeam team = new PlayerTeam(teamName);
        teams.put(teamName, team);
        return team;
    }

    public PlayerTeam m_83492_(String teamName) {
        return addPlayerTeam(teamName);
    }

    /** A name is on one team at most, so this takes it off any other team. */
    public boolean addPlayerToTeam(String name, PlayerTeam team) {
        return teamOfName.put(name, team) != team;
    }

    public boolean m_6546_(String name, PlayerTeam team) {
        return addPlayerToTeam(name, team);
    }

    public PlayerTeam getPlayersTeam(String name) {
        return teamOfName.get(name);
    }

    public PlayerTeam m_83500_(String name) {
        return getPlayersTeam(name);
    }

    public void removePlayerFromTeam(String name, PlayerTeam team) {
        if (teamOfName.get(name) != team) {
            throw new IllegalStateException(name + " is not on team " + team.getName());
        }
        teamOfName.remove(name);
    }

    public void m_6519_(String name, PlayerTeam team) {
        removePlayerFromTeam(name, team);
    }

    /** Drops the team, and every name on it. */
    public void removePlayerTeam(PlayerTeam team) {
        teams.remove(team.getName());
        teamOfName.values().removeIf(member -> member == team);
    }

    public void m_83475_(PlayerTeam team) {
        removePlayerTeam(team);
    }
}
