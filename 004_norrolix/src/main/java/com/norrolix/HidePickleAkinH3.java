/*
 * Registers three operator-only commands that add players to, or take them out of, a scoreboard
 * team named "hidden_names". hidenameopen and hidenameclose act on every player in the server's
 * player list through toggleNames. hidename <player> hides one player, and hidename <player>
 * default reveals that player, both through togglePlayerName. Both helpers first point the static
 * hiddenNameTeam at that team on the current scoreboard, creating and configuring it if it is
 * absent. They then add the name, or remove it only when its current team is that team.
 */
package com.norrolix;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v1.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2585;
import net.minecraft.class_268;
import net.minecraft.class_269;
import net.minecraft.class_270;
import net.minecraft.class_3222;

public class HidePickleAkinH3 implements ModInitializer {

    /**
     * Shared by every command and cached until the scoreboard no longer holds it, so all hide and
     * reveal calls act on the "hidden_names" team of the current scoreboard.
     */
    private static class_268 hiddenNameTeam;

    @Override
    public void onInitialize() {
        // registerCommands runs whenever the event fires; its dedicated flag is ignored, so the
        // same commands exist on every kind of server.
        CommandRegistrationCallback.EVENT.register(this::registerCommands);
    }

    private void registerCommands(CommandDispatcher<class_2168> dispatcher, boolean dedicated) {
        // Each executes block returns 1, even when the player is not found, so a failed lookup
        // still counts as a run of the command.
        dispatcher.register(class_2170.method_9247("hidenameopen")
            .requires(source -> source.method_9259(2)) // OP only
            .executes(context -> {
                // The team change happens before the message, so the feedback is sent only if
                // toggleNames returns without throwing.
                toggleNames(context.getSource(), true);
                context.getSource().method_9226(new class_2585("All players' names are hidden."), true);
                return 1;
            })
        );

        dispatcher.register(class_2170.method_9247("hidenameclose")
            .requires(source -> source.method_9259(2)) // OP only
            .executes(context -> {
                toggleNames(context.getSource(), false);
                context.getSource().method_9226(new class_2585("All players' names revealed."), true);
                return 1;
            })
        );

        // The argument is a single Brigadier word, so a name cannot contain spaces; adding the
        // literal "default" after it switches from hiding to revealing.
        dispatcher.register(class_2170.method_9247("hidename")
            .requires(source -> source.method_9259(2)) // OP only
            .then(class_2170.method_9244("player", StringArgumentType.word())
                .executes(context -> {
                    String playerName = StringArgumentType.getString(context, "player");
                    // The lookup ignores letter case. The team entry uses the player's own name,
                    // the same key toggleNames uses.
                    class_3222 player = context.getSource().method_9211().method_3760().method_14566(playerName);
                    if (player != null) {
                        togglePlayerName(context.getSource(), player.method_5477().getString(), true);
                        // The message repeats the name as typed, while the team entry uses the
                        // found player's own name.
                        context.getSource().method_9226(new class_2585(playerName + "'s name has been hidden."), true);
                    } else {
                        // Failures pass false as the second argument, where every success message
                        // passes true.
                        context.getSource().method_9226(new class_2585("Player not found: " + playerName), false);
                    }
                    return 1;
                })
                .then(class_2170.method_9247("default")
                    .executes(context -> {
                        String playerName = StringArgumentType.getString(context, "player");
                        class_3222 player = context.getSource().method_9211().method_3760().method_14566(playerName);
                        if (player != null) {
                            // Passing false takes the player out of the team only if that player
                            // is currently on it.
                            togglePlayerName(context.getSource(), player.method_5477().getString(), false);
                            context.getSource().method_9226(new class_2585(playerName + "'s name is now visible."), true);
                        } else {
                            context.getSource().method_9226(new class_2585("Player not found: " + playerName), false);
                        }
                        return 1;
                    })
                )
            )
        );
    }

    /**
     * With hide true every listed player is added to the team; with hide false only players whose
     * current team is hiddenNameTeam are removed, so players on other teams or on none are left
     * alone.
     */
    private void toggleNames(class_2168 source, boolean hide) {
        class_269 scoreboard = source.method_9211().method_3845();

        // An existing "hidden_names" team on the scoreboard is reused, so the team is created only
        // once per scoreboard. The settings below are applied only when it is newly created, and
        // this block must stay the same as the one in togglePlayerName.
        if (hiddenNameTeam == null || scoreboard.method_1153("hidden_names") != hiddenNameTeam) {
            // The comparison is by reference, so a team removed and then recreated under the same
            // name replaces the stale cached object.
            hiddenNameTeam = scoreboard.method_1153("hidden_names");
            if (hiddenNameTeam == null) {
                hiddenNameTeam = scoreboard.method_1171("hidden_names");
                hiddenNameTeam.method_1143(false);
                hiddenNameTeam.method_1149(class_270.class_272.field_1443);
            }
        }

        source.method_9211().method_3760().method_14571().forEach(player -> {
            if (hide) {
                scoreboard.method_1172(player.method_5477().getString(), hiddenNameTeam);
            } else if (scoreboard.method_1164(player.method_5477().getString()) == hiddenNameTeam) {
                scoreboard.method_1157(player.method_5477().getString(), hiddenNameTeam);
            }
        });
    }

    /**
     * Does for one name what toggleNames does for each listed player; the caller has already
     * turned the typed text into the player's own name.
     */
    private void togglePlayerName(class_2168 source, String playerName, boolean hide) {
        class_269 scoreboard = source.method_9211().method_3845();

        if (hiddenNameTeam == null || scoreboard.method_1153("hidden_names") != hiddenNameTeam) {
            hiddenNameTeam = scoreboard.method_1153("hidden_names");
            if (hiddenNameTeam == null) {
                hiddenNameTeam = scoreboard.method_1171("hidden_names");
                hiddenNameTeam.method_1143(false);
                hiddenNameTeam.method_1149(class_270.class_272.field_1443);
            }
        }

        // As in toggleNames, the team check before removing keeps a player's membership of any
        // other team unchanged.
        if (hide) {
            scoreboard.method_1172(playerName, hiddenNameTeam);
        } else if (scoreboard.method_1164(playerName) == hiddenNameTeam) {
            scoreboard.method_1157(playerName, hiddenNameTeam);
        }
    }
}
