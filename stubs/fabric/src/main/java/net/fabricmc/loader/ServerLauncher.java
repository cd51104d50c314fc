// Stand-in for the start of a Fabric server: loads the mods, then runs typed commands as the console.
package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v1.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_268;
import net.minecraft.class_270;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class ServerLauncher {
    /** A dedicated server with these players online, after each fabric.mod.json's main entrypoints are initialized. */
    public static MinecraftServer start(String... playerNames) throws Exception {
        MinecraftServer server = new MinecraftServer(playerNames);
        for (URL modJson : Collections.list(ServerLauncher.class.getClassLoader().getResources("fabric.mod.json"))) {
            String json = new String(modJson.openStream().readAllBytes(), StandardCharsets.UTF_8);
            // Fabric also allows an entrypoint written as an object with a value field;
            // getAsString here accepts only the plain string form.
            for (JsonElement entrypoint : JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray("main")) {
                ((ModInitializer) Class.forName(entrypoint.getAsString()).getConstructor().newInstance()).onInitialize();
            }
        }
        CommandRegistrationCallback.EVENT.invoker().register(server.getDispatcher(), true);
        return server;
    }

    /** Program arguments are the online players; each line of input is a command. */
    public static void main(String[] args) throws Exception {
        MinecraftServer server = start(args);
        class_2168 console = new class_2168(server, 4);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = input.readLine()) != null && !line.strip().equals("stop"); ) {
            try {
                server.getDispatcher().execute(line.strip().replaceFirst("^/", ""), console);
            } catch (CommandSyntaxException e) {
                console.messages.add("[error] " + e.getMessage());
            } catch (RuntimeException e) {
                console.messages.add("[error] An unexpected error occurred: " + e);
            }
            console.messages.forEach(System.out::println);
            console.messages.clear();
            for (class_3222 player : server.method_3760().method_14571()) {
                class_268 team = server.method_3845().method_1164(player.method_5477().getString());
                String nameTag = team != null && team.getNameTagVisibility() == class_270.class_272.field_1443 ? "never" : "always";
                System.out.println("  player " + player.method_5477().getString() + (team == null ? ": no team" : ": team " + team.getName() + ", name tag " + nameTag));
            }
        }
    }
}
