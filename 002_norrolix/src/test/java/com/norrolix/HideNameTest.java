/*
 * Drives the hide-name commands through a fresh server with Alex and Steve online, running each
 * string as a level-2 source. Each test checks return values, the reply lines in op.messages and
 * each player's scoreboard team. Hiding puts players on the team "hidden_names", expected with
 * name tag visibility NEVER. close removes that team, and default takes one player off it, while
 * other teams stay as they are.
 */
package com.norrolix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;
import net.minecraft.world.scores.Team;
import net.minecraftforge.server.ServerLauncher;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The mod as the Forge stand-in loads it, driven through its commands. 003 runs these too. */
class HideNameTest {
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private MinecraftServer server;
    private Scoreboard scoreboard;
    private CommandSourceStack op;

    @BeforeEach
    void start() throws Exception {
        PrintStream out = System.out;
        System.setOut(new PrintStream(log, true));
        try {
            // The names given are the online players; Nobody is never among them, which the
            // not-found tests rely on.
            server = ServerLauncher.start("Alex", "Steve");
        } finally {
            System.setOut(out);
        }
        scoreboard = server.getScoreboard();
        op = new CommandSourceStack(server, 2);
    }

    private int run(String command) throws CommandSyntaxException {
        return server.getDispatcher().execute(command, op);
    }

    /**
     * Gives null for a player without a team, else the team name and its visibility, so one
     * assertion checks both.
     */
    private String teamOf(String player) {
        PlayerTeam team = scoreboard.getPlayersTeam(player);
        return team == null ? null : team.getName() + " " + team.getNameTagVisibility();
    }

    @Test
    void loadsAndRegistersCommands() throws Exception {
        assertTrue(log.toString().contains("HidePickleAkinH3 mod initialized!"), log.toString());
        assertTrue(log.toString().contains("HideName commands registered."), log.toString());
        // close still returns 1 when no team has been created yet.
        assertEquals(1, run("hidename close"));
    }

    @Test
    void openHidesEveryOnlinePlayer() throws Exception {
        assertEquals(1, run("hidename open"));
        assertEquals("hidden_names NEVER", teamOf("Alex"));
        assertEquals("hidden_names NEVER", teamOf("Steve"));
        assertEquals(List.of("All player names hidden."), op.messages);
    }

    @Test
    void openReusesExistingTeamAsItIs() throws Exception {
        // A team made beforehand keeps its ALWAYS visibility: open reuses it and adds players
        // without switching it to NEVER.
        scoreboard.addPlayerTeam("hidden_names");
        run("hidename open");
        assertEquals("hidden_names ALWAYS", teamOf("Alex"));
    }

    @Test
    void closeRemovesTeamAndLeavesOtherTeams() throws Exception {
        assertEquals(1, run("hidename close"));
        run("hidename open");
        // Steve is moved to red before close and is still on red afterwards, so close clears only
        // hidden_names.
        scoreboard.addPlayerToTeam("Steve", scoreboard.addPlayerTeam("red"));
        assertEquals(1, run("hidename close"));
        assertNull(teamOf("Alex"));
        assertEquals("red ALWAYS", teamOf("Steve"));
        assertNull(scoreboard.getPlayerTeam("hidden_names"));
        // Third reply, after those of the first close and of open.
        assertEquals("All player names shown.", op.messages.get(2));
    }

    @Test
    void hidesOnePlayerAndRefusesOneOffline() throws Exception {
        assertEquals(1, run("hidename Alex"));
        assertEquals("hidden_names NEVER", teamOf("Alex"));
        assertNull(teamOf("Steve"));
        // Nobody is not online, so the command refuses with 0 and an error line.
        assertEquals(0, run("hidename Nobody"));
        assertEquals(List.of("Hid name for Alex.", "[error] Player Nobody not found."), op.messages);
    }

    @Test
    void defaultTakesPlayerOffHiddenNamesOnly() throws Exception {
        run("hidename Alex");
        scoreboard.addPlayerToTeam("Steve", scoreboard.addPlayerTeam("red"));
        assertEquals(1, run("hidename default Alex"));
        // Steve is on red, not hidden_names, yet default still returns 1 and leaves him on red.
        assertEquals(1, run("hidename default Steve"));
        // The player argument also accepts a quoted name.
        assertEquals(0, run("hidename default \"Nobody\""));
        assertNull(teamOf("Alex"));
        assertEquals("red ALWAYS", teamOf("Steve"));
        assertEquals(List.of("Hid name for Alex.", "Reset Alex to default settings.", "Reset Steve to default settings.", "[error] Player Nobody not found."), op.messages);
    }

    @Test
    void nameInOtherCaseActsOnThePlayer() throws Exception {
        // Lower-case alex still puts the real player Alex on the team, and ALEX works for default.
        assertEquals(1, run("hidename alex"));
        assertEquals("hidden_names NEVER", teamOf("Alex"));
        assertEquals(1, run("hidename default ALEX"));
        assertNull(teamOf("Alex"));
    }

    @Test
    void sourceBelowLevelTwoCannotSeeCommand() {
        CommandSourceStack player = new CommandSourceStack(server, 1);
        assertThrows(CommandSyntaxException.class, () -> server.getDispatcher().execute("hidename open", player));
        // The refused level-1 command must leave Alex without a team.
        assertNull(teamOf("Alex"));
    }
}
