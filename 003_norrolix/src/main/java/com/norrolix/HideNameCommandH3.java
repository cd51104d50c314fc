/*
 * Adds an operator-only "hidename" command that hides player name tags by moving players onto one
 * shared scoreboard team whose name tag visibility is NEVER. "open" and a bare player name create
 * that team if it is absent and add players to it. "close" and "default <player>" take players off
 * it, and "close" also deletes the team. All four handlers find the team by GLOBAL_HIDE_TEAM in
 * the server scoreboard, so it is their only shared state. Each handler returns 1 when it succeeds
 * and 0 when the named player is not online.
 */
package com.norrolix;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;
import net.minecraft.world.scores.Team;

public class HideNameCommandH3 {

    // Global team name for hiding all names
    private static final String GLOBAL_HIDE_TEAM = "hidden_names";

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Brigadier tries a literal before a sibling argument, so a player literally named "open",
        // "close" or "default" reaches those subcommands instead of hidePlayerName.
        dispatcher.register(Commands.literal("hidename")
                .requires(source -> source.hasPermission(2)) // Require operator permission
                .then(Commands.literal("open")
                        .executes(ctx -> hideAllNames(ctx.getSource())))
                .then(Commands.literal("close")
                        .executes(ctx -> showAllNames(ctx.getSource())))
                .then(Commands.literal("default")
                        .then(Commands.argument("player", StringArgumentType.string())
                                .executes(ctx -> resetPlayerToDefault(ctx.getSource(), StringArgumentType.getString(ctx, "player")))))
                .then(Commands.argument("player", StringArgumentType.string())
                        .executes(ctx -> hidePlayerName(ctx.getSource(), StringArgumentType.getString(ctx, "player"))))
        );
    }

    // Hides all player names by using a global team for name tag visibility
    private static int hideAllNames(CommandSourceStack source) throws CommandSyntaxException {
        Scoreboard scoreboard = source.getServer().getScoreboard();
        // Visibility is set to NEVER only when the team is created here, so an existing team keeps
        // whatever visibility it already has.
        PlayerTeam globalTeam = scoreboard.getPlayerTeam(GLOBAL_HIDE_TEAM);
        if (globalTeam == null) {
            globalTeam = scoreboard.addPlayerTeam(GLOBAL_HIDE_TEAM);
            globalTeam.setNameTagVisibility(Team.Visibility.NEVER);
        }
        // Add all players to the global team.
        for (ServerPlayer player : source.getServer().getPlayerList().getPlayers()) {
            // Adding a player to a scoreboard team takes them off any team they were on, and that
            // earlier membership is not given back later. Only players online at this moment are
            // added.
            scoreboard.addPlayerToTeam(player.getScoreboardName(), globalTeam);
        }
        // The true flag lets this feedback also be broadcast to other operators.
        source.sendSuccess(() -> Component.literal("All player names hidden."), true);
        return 1;
    }

    // Shows all player names by removing them from the global team
    private static int showAllNames(CommandSourceStack source) throws CommandSyntaxException {
        Scoreboard scoreboard = source.getServer().getScoreboard();
        PlayerTeam globalTeam = scoreboard.getPlayerTeam(GLOBAL_HIDE_TEAM);
        // If the team does not exist there is nothing to undo, and the command still reports
        // success.
        if (globalTeam != null) {
            // Remove each online player from the global team.
            for (ServerPlayer player : source.getServer().getPlayerList().getPlayers()) {
                String playerName = player.getScoreboardName();
                // The check skips players who belong to some other team, since removing them from
                // a team they are not on would be invalid.
                if (scoreboard.getPlayersTeam(playerName) == globalTeam) {
                    scoreboard.removePlayerFromTeam(playerName, globalTeam);
                }
            }
            // Now remove the global team
            scoreboard.removePlayerTeam(globalTeam);
        }
        source.sendSuccess(() -> Component.literal("All player names shown."), true);
        return 1;
    }

    // Hides a specific player's name using a global team for name tag visibility
    private static int hidePlayerName(CommandSourceStack source, String playerName) throws CommandSyntaxException {
        // The lookup matches only players who are online, by exact name, so offline players cannot
        // be hidden.
        ServerPlayer player = source.getServer().getPlayerList().getPlayerByName(playerName);
        if (player == null) {
            source.sendFailure(Component.literal("Player " + playerName + " not found."));
            return 0;
        }
        Scoreboard scoreboard = source.getServer().getScoreboard();
        PlayerTeam globalTeam = scoreboard.getPlayerTeam(GLOBAL_HIDE_TEAM);
        if (globalTeam == null) {
            globalTeam = scoreboard.addPlayerTeam(GLOBAL_HIDE_TEAM);
            globalTeam.setNameTagVisibility(Team.Visibility.NEVER);
        }
        scoreboard.addPlayerToTeam(player.getScoreboardName(), globalTeam);
        source.sendSuccess(() -> Component.literal("Hid name for " + playerName + "."), true);
        return 1;
    }

    // Resets a specific player's name visibility to default (only removes him from the global team.)
    private static int resetPlayerToDefault(CommandSourceStack source, String playerName) throws CommandSyntaxException {
        ServerPlayer player = source.getServer().getPlayerList().getPlayerByName(playerName);
        if (player == null) {
            source.sendFailure(Component.literal("Player " + playerName + " not found."));
            return 0;
        }
        Scoreboard scoreboard = source.getServer().getScoreboard();
        PlayerTeam globalTeam = scoreboard.getPlayerTeam(GLOBAL_HIDE_TEAM);
        // The player is removed only if they are on the hiding team, and the team itself is left
        // in place even when it ends up empty.
        if (globalTeam != null && scoreboard.getPlayersTeam(player.getScoreboardName()) == globalTeam) {
            scoreboard.removePlayerFromTeam(player.getScoreboardName(), globalTeam);
        }
        source.sendSuccess(() -> Component.literal("Reset " + playerName + " to default settings."), true);
        return 1;
    }
}
