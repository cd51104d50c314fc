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

    /**
     * Shared by all four subcommands. An existing team with this name is reused as is, so its
     * visibility is only forced to NEVER when this class creates the team.
     */
    private static final String GLOBAL_HIDE_TEAM = "hidden_names";

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Brigadier tries literal branches before the player argument, so an unquoted player name
        // of open, close or default runs that subcommand instead of hiding that player.
        dispatcher.register(Commands.m_82127_("hidename")
                .requires(source -> source.m_6761_(2)) // Op level 2
                // hidename open - hides all player names
                .then(Commands.m_82127_("open")
                        .executes(context -> hideAllNames(context.getSource()))
                )
                // hidename close - shows all player names
                .then(Commands.m_82127_("close")
                        .executes(context -> showAllNames(context.getSource()))
                )
                // hidename default <player> - resets a player to default settings
                .then(Commands.m_82127_("default")
                        .then(Commands.m_82129_("player", StringArgumentType.string())
                                .executes(context -> resetPlayerToDefault(context.getSource(), StringArgumentType.getString(context, "player")))
                        )
                )
                // hidename <player> - hides name for specific player
                .then(Commands.m_82129_("player", StringArgumentType.string())
                        .executes(context -> hidePlayerName(context.getSource(), StringArgumentType.getString(context, "player")))
                )
        );
    }

    /**
     * Covers only players online right now. Anyone joining later keeps a visible name until this
     * runs again or they are hidden by name.
     */
    private static int hideAllNames(CommandSourceStack source) throws CommandSyntaxException {
        Scoreboard scoreboard = source.m_81377_().m_129896_();

        // Create or get the hidden_names team
        PlayerTeam globalTeam = scoreboard.m_83489_(GLOBAL_HIDE_TEAM);
        // Same get-or-create steps as in hidePlayerName. Keep both in step so either path yields a
        // team with names set to NEVER.
        if (globalTeam == null) {
            globalTeam = scoreboard.m_83492_(GLOBAL_HIDE_TEAM);
            globalTeam.m_83346_(Team.Visibility.NEVER);
        }

        // Add all online players to the hidden team
        for (ServerPlayer player : source.m_81377_().m_6846_().m_11314_()) {
            scoreboard.m_6546_(player.m_6302_(), globalTeam);
        }

        source.m_81354_(Component.m_237113_("All player names hidden."), true);
        return 1;
    }

    /**
     * Only online members are taken out one by one before the whole team is dropped.
     */
    private static int showAllNames(CommandSourceStack source) throws CommandSyntaxException {
        Scoreboard scoreboard = source.m_81377_().m_129896_();

        // Get the hidden_names team and remove all players from it
        PlayerTeam globalTeam = scoreboard.m_83489_(GLOBAL_HIDE_TEAM);
        if (globalTeam != null) {
            for (ServerPlayer player : source.m_81377_().m_6846_().m_11314_()) {
                String playerName = player.m_6302_();
                // Removing a player who is not in the team would throw
                if (scoreboard.m_83500_(playerName) == globalTeam) {
                    scoreboard.m_6519_(playerName, globalTeam);
                }
            }
            // Remove the team to clean up
            scoreboard.m_83475_(globalTeam);
        }

        source.m_81354_(Component.m_237113_("All player names shown."), true);
        return 1;
    }

    private static int hidePlayerName(CommandSourceStack source, String playerName) throws CommandSyntaxException {
        // Check if player is online
        ServerPlayer targetPlayer = source.m_81377_().m_6846_().m_11255_(playerName);
        // The lookup only finds online players. Returning 0 marks the command as failed.
        if (targetPlayer == null) {
            source.m_81352_(Component.m_237113_("Player " + playerName + " not found."));
            return 0;
        }

        Scoreboard scoreboard = source.m_81377_().m_129896_();

        // Get or create the hidden_names team
        PlayerTeam globalTeam = scoreboard.m_83489_(GLOBAL_HIDE_TEAM);
        if (globalTeam == null) {
            globalTeam = scoreboard.m_83492_(GLOBAL_HIDE_TEAM);
            globalTeam.m_83346_(Team.Visibility.NEVER);
        }

        // Add the player to the hidden team
        scoreboard.m_6546_(targetPlayer.m_6302_(), globalTeam);

        source.m_81354_(Component.m_237113_("Hid name for " + playerName + "."), true);
        return 1;
    }

    private static int resetPlayerToDefault(CommandSourceStack source, String playerName) throws CommandSyntaxException {
        // Check if player is online
        ServerPlayer targetPlayer = source.m_81377_().m_6846_().m_11255_(playerName);
        if (targetPlayer == null) {
            source.m_81352_(Component.m_237113_("Player " + playerName + " not found."));
            return 0;
        }

        Scoreboard scoreboard = source.m_81377_().m_129896_();

        // Remove player from the hidden_names team (if they're in it)
        PlayerTeam globalTeam = scoreboard.m_83489_(GLOBAL_HIDE_TEAM);
        // Does nothing when the player is in some other team. The shared team is kept even when
        // this leaves it empty.
        if (globalTeam != null && scoreboard.m_83500_(targetPlayer.m_6302_()) == globalTeam) {
            scoreboard.m_6519_(targetPlayer.m_6302_(), globalTeam);
        }

        source.m_81354_(Component.m_237113_("Reset " + playerName + " to default settings."), true);
        return 1;
    }
}
