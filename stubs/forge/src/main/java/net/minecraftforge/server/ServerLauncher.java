// Stand-in for the start of a Forge server: loads the mods, then runs typed commands as the console.
package net.minecraftforge.server;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;

public class ServerLauncher {
    /**
     * A server with these players online. Each class folder with a META-INF/mods.toml gives its
     * mods: the @Mod classes whose id the file lists are constructed, and the classes marked
     * Mod.EventBusSubscriber for the Forge bus are registered on it.
     */
    public static MinecraftServer start(String... playerNames) throws Exception {
        MinecraftServer server = new MinecraftServer(playerNames);
        MinecraftForge.EVENT_BUS = new EventBus();
        // This summon takes only a type, read as a string; the game's own also takes a position
        // and entity data, and suggests type ids.
        server.getDispatcher().register(Commands.literal("summon").requires(source -> source.hasPermission(2))
                .then(Commands.argument("type", StringArgumentType.string())
                        .executes(context -> summon(context.getSource(), StringArgumentType.getString(context, "type")))));
        List<EventBus> modBuses = new ArrayList<>();
        ClassLoader loader = ServerLauncher.class.getClassLoader();
        for (URL modsToml : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            List<String> modIds = new ArrayList<>();
            Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]*)\"").matcher(new String(modsToml.openStream().readAllBytes(), StandardCharsets.UTF_8));
            while (modId.find()) {
                modIds.add(modId.group(1));
            }
            Path root = Path.of(modsToml.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                    String className = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".").replaceAll("\\.class$", "");
                    Class<?> type = Class.forName(className, false, loader);
                    Mod mod = type.getAnnotation(Mod.class);
                    Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                    if (mod != null && modIds.contains(mod.value())) {
                        modBuses.add(FMLJavaModLoadingContext.begin().getModEventBus());
                        type.getConstructor().newInstance();
                    } else if (subscriber != null && subscriber.bus() == Mod.EventBusSubscriber.Bus.FORGE) {
                        // A subscriber's modid is not checked, and one marked for Bus.MOD is
                        // skipped; Forge registers each only for its own mod, the MOD ones on that
                        // mod's bus.
                        MinecraftForge.EVENT_BUS.register(type);
                    }
                }
            }
        }
        modBuses.forEach(bus -> bus.post(new FMLCommonSetupEvent()));
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getDispatcher()));
        return server;
    }

    /** The type is a name or a quoted id. */
    private static int summon(CommandSourceStack source, String typeName) {
        ResourceLocation id = ResourceLocation.m_135820_(typeName);
        EntityType<?> type = id == null ? null : ForgeRegistries.ENTITY_TYPES.getValue(id);
        Entity entity = type == null ? null : type.m_20615_(source.m_81372_());
        if (entity == null) {
            source.sendFailure(Component.literal("Unable to summon " + typeName));
            return 0;
        }
        source.m_81372_().addFreshEntity(entity);
        // Names the id, where the game's message names the summoned entity.
        source.sendSuccess(() -> Component.literal("Summoned new " + id), true);
        return 1;
    }

    /** Program arguments are the online players; each line of input is a command. */
    public static void main(String[] args) throws Exception {
        MinecraftServer server = start(args);
        CommandSourceStack console = new CommandSourceStack(server, 4);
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
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                PlayerTeam team = server.getScoreboard().getPlayersTeam(player.getScoreboardName());
                System.out.println("  player " + player.getScoreboardName() + (team == null ? ": no team" : ": team " + team.getName() + ", name tag " + team.getNameTagVisibility()));
            }
            for (Entity entity : server.overworld().m_8583_()) {
                if (entity instanceof LivingEntity living) {
                    System.out.println("  " + ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()) + ": health " + living.getHealth() + " of " + living.m_21051_(Attributes.f_22276_).m_22115_());
                }
            }
        }
    }
}
