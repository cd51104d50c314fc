/*
 * Drives the Fabric build of the hide-name mod on one server shared by all tests. It uses the
 * single-word commands hidenameopen and hidenameclose and the form "hidename <player> [default]".
 * Each test gets a new level-2 class_2168 source, so its message list starts empty, while the
 * server and the mod's team persist across tests. Unlike the Forge build, an offline player still
 * makes the command return 1, with a "Player not found" reply.
 */
package com.norrolix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;

import net.fabricmc.fabric.api.command.v1.CommandRegistrationCallback;
import net.fabricmc.loader.ServerLauncher;
import net.minecraft.class_2168;
import net.minecraft.class_268;
import net.minecraft.class_270;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The mod as the Fabric stand-in loads it, driven through its commands. The mod keeps its team in
 * a static field, so all tests share one server, and each leaves every player off the team.
 */
class HideNameFabricTest {
    private static MinecraftServer server;
    private class_2168 op;

    @BeforeAll
    static void start() throws Exception {
        server = ServerLauncher.start("Alex", "Steve");
    }

    @BeforeEach
    void source() {
        op = new class_2168(server, 2);
    }

    private int run(String command) throws CommandSyntaxException {
        return server.getDispatcher().execute(command, op);
    }

    private String teamOf(String player) {
        class_268 team = server.method_3845().method_1164(player);
        // Any visibility other than class_270.class_272.field_1443 prints as always, so the check
        // tells that one value apart from all others.
        return team == null ? null : team.getName() + (team.getNameTagVisibility() == class_270.class_272.field_1443 ? " never" : " always");
    }

    @Test
    void openHidesEveryoneAndCloseRevealsThem() throws Exception {
        assertEquals(1, run("hidenameopen"));
        assertEquals("hidden_names never", teamOf("Alex"));
        assertEquals("hidden_names never", teamOf("Steve"));
        assertEquals(1, run("hidenameclose"));
        assertNull(teamOf("Alex"));
        assertNull(teamOf("Steve"));
        assertEquals(List.of("All players' names are hidden.", "All players' names revealed."), op.messages);
    }

    @Test
    void hidesOnePlayerAndDefaultRevealsThem() throws Exception {
        assertEquals(1, run("hidename Alex"));
        assertEquals("hidden_names never", teamOf("Alex"));
        assertNull(teamOf("Steve"));
        assertEquals(1, run("hidename Alex default"));
        assertNull(teamOf("Alex"));
        assertEquals(List.of("Alex's name has been hidden.", "Alex's name is now visible."), op.messages);
    }

    @Test
    void offlinePlayerIsNotFound() throws Exception {
        // Both forms return 1 for an offline player; only the reply line shows the failure.
        assertEquals(1, run("hidename Nobody"));
        assertEquals(1, run("hidename Nobody default"));
        assertEquals(List.of("Player not found: Nobody", "Player not found: Nobody"), op.messages);
    }

    @Test
    void nameInOtherCaseActsOnThePlayer() throws Exception {
        run("hidename alex");
        assertEquals("hidden_names never", teamOf("Alex"));
        run("hidename ALEX default");
        assertNull(teamOf("Alex"));
    }

    @Test
    void closeSkipsPlayersWhoAreNotHidden() throws Exception {
        run("hidename Steve");
        // Alex was never hidden; close must still return 1 and clear Steve.
        assertEquals(1, run("hidenameclose"));
        assertNull(teamOf("Steve"));
    }

    @Test
    void nextServerGetsTeamOnItsOwnScoreboard() throws Exception {
        run("hidenameopen");
        MinecraftServer next = new MinecraftServer("Alex");
        // Registers the mod's commands on the second dispatcher through the same callback, with
        // dedicated false.
        CommandRegistrationCallback.EVENT.invoker().register(next.getDispatcher(), false);
        next.getDispatcher().execute("hidename Alex", new class_2168(next, 2));
        // Alex must be on the team found by name in the second scoreboard, not on the team object
        // kept from the first server.
        assertSame(next.method_3845().method_1153("hidden_names"), next.method_3845().method_1164("Alex"));
        // Closing on the shared server restores the state that later tests expect.
        run("hidenameclose");
        assertNull(teamOf("Alex"));
    }

    @Test
    void sourceBelowLevelTwoSeesNoCommand() {
        class_2168 player = new class_2168(server, 1);
        // Each of the three command forms must be invisible to a level-1 source.
        for (String command : List.of("hidenameopen", "hidenameclose", "hidename Alex")) {
            assertThrows(CommandSyntaxException.class, () -> server.getDispatcher().execute(command, player), command);
        }
    }
}
