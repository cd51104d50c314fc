// Stand-in for Minecraft under Fabric's intermediary names: teams, and the team each name is on.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_269 {
    private final Map<String, class_268> teams = new HashMap<>();
    private final Map<String, class_268> teamOfName = new HashMap<>();

    public class_268 method_1153(String teamName) {
        return teams.get(teamName);
    }

    public class_268 method_1171(String teamName) {
        class_268 team = new class_268(teamName);
        teams.put(teamName, team);
        return team;
    }

    /** A name is on one team at most, so this takes it off any other team. */
    public boolean method_1172(String name, class_268 team) {
        return teamOfName.put(name, team) != team;
    }

    public void method_1157(String name, class_268 team) {
        if (teamOfName.get(name) != team) {
            throw new IllegalStateException(name + " is not on team " + team.getName());
        }
        teamOfName.remove(name);
    }

    public class_268 method_1164(String name) {
        return teamOfName.get(name);
    }
}
