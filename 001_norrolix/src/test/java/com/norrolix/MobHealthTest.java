/*
 * Drives the mob-health mod end to end through a fresh server per test, started with
 * ServerLauncher.start. Each test runs command strings through the server's dispatcher as a
 * level-2 source. It then checks the return value, the reply lines in op.messages, the health
 * strings of summoned entities and the static PickleAkinH3.customHealth map. In these tests a
 * successful mobhealth command returns 1, a refused one returns 0 with a line starting "[error]",
 * and malformed input surfaces as a CommandSyntaxException.
 */
package com.norrolix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.ServerLauncher;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The mod as the Forge stand-in loads it, driven through its commands. */
class MobHealthTest {
    /**
     * Holds whatever the server prints while starting, so the test of the start-up message can
     * search it.
     */
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private MinecraftServer server;
    private CommandSourceStack op;

    @BeforeEach
    void start() throws Exception {
        // customHealth is static and outlives each server, so without this an earlier test's
        // overrides would leak in and break the assertions that expect an empty or exact map.
        PickleAkinH3.customHealth.clear();
        PrintStream out = System.out;
        // Output is redirected only around start(); the finally restores the real System.out even
        // if start throws, so later tests still print normally.
        System.setOut(new PrintStream(log, true));
        try {
            server = ServerLauncher.start();
        } finally {
            System.setOut(out);
        }
        // Level 2 is enough to see the mobhealth command; sourceBelowLevelTwoCannotSeeCommand
        // shows that level 1 is not.
        op = new CommandSourceStack(server, 2);
    }

    private int run(String command) throws CommandSyntaxException {
        return server.getDispatcher().execute(command, op);
    }

    /**
     * Clears op.messages so later assertions see only mobhealth replies, and takes the summoned
     * entity to be the last one m_8583_() yields; the cast throws ClassCastException if that one
     * is not a LivingEntity.
     */
    private LivingEntity summon(String type) throws CommandSyntaxException {
        run("summon " + type);
        op.messages.clear();
        Entity last = null;
        for (Entity entity : server.overworld().m_8583_()) {
            last = entity;
        }
        return (LivingEntity) last;
    }

    /**
     * Formats as the current health, " of ", then the value m_22115_ gives, for example "40.0 of
     * 40.0", so one string checks both numbers.
     */
    private static String health(LivingEntity entity) {
        return entity.getHealth() + " of " + entity.m_21051_(Attributes.f_22276_).m_22115_();
    }

    @Test
    void loadsWithSetupAndCommand() throws Exception {
        assertTrue(log.toString().contains("MobHealthMod initializing..."), log.toString());
        assertEquals(0, run("mobhealth all"));
        assertEquals(List.of("[error] No custom health settings to reset."), op.messages);
    }

    @Test
    void setsHealthOfEveryEntityOfThatTypeOnly() throws Exception {
        LivingEntity zombie = summon("zombie");
        LivingEntity otherZombie = summon("zombie");
        LivingEntity cow = summon("cow");
        assertEquals(1, run("mobhealth zombie 40"));
        assertEquals(List.of("Set zombie health to 40.0"), op.messages);
        assertEquals("40.0 of 40.0", health(zombie));
        assertEquals("40.0 of 40.0", health(otherZombie));
        // The cow stays at 10.0, so the override reaches only the named type.
        assertEquals("10.0 of 10.0", health(cow));
        assertEquals(Map.of(new ResourceLocation("minecraft", "zombie"), 40f), PickleAkinH3.customHealth);
    }

    @Test
    void findsMobByIdByNameWithSpacesAndInAnyNamespace() throws Exception {
        LivingEntity cow = summon("cow");
        LivingEntity skeleton = summon("wither_skeleton");
        // Quoted because the unquoted reader stops at the colon, taking only letters, digits and
        // _-.+ unquoted.
        LivingEntity golem = summon("\"othermod:frost_golem\"");
        // A full id, a quoted display name with a space, and a bare path with no namespace must
        // all resolve to their types.
        assertEquals(1, run("mobhealth \"minecraft:cow\" 12"));
        assertEquals(1, run("mobhealth \"Wither Skeleton\" 30"));
        assertEquals(1, run("mobhealth frost_golem 50.5"));
        assertEquals("12.0 of 12.0", health(cow));
        assertEquals("30.0 of 30.0", health(skeleton));
        assertEquals("50.5 of 50.5", health(golem));
        assertEquals(0, run("mobhealth ghast 5"));
        // Index 3 because the three successful sets replied first; startsWith leaves room for more
        // text after the fixed part.
        assertTrue(op.messages.get(3).startsWith("[error] Invalid mob: ghast."), op.messages.get(3));
        assertEquals(3, PickleAkinH3.customHealth.size());
    }

    @Test
    void refusesMalformedInput() {
        // Covers an amount of 0.5, a non-number, a missing amount, an unclosed quote and a
        // trailing word after all; each must throw and none may leave an override.
        for (String command : List.of("mobhealth zombie 0.5", "mobhealth zombie abc", "mobhealth zombie", "mobhealth \"zombie 5", "mobhealth all now")) {
            assertThrows(CommandSyntaxException.class, () -> run(command), command);
        }
        assertTrue(PickleAkinH3.customHealth.isEmpty());
    }

    @Test
    void defaultRestoresTypeHealthAndRefusesMobWithoutOverride() throws Exception {
        LivingEntity zombie = summon("zombie");
        run("mobhealth zombie 40");
        assertEquals(1, run("mobhealth default zombie"));
        // Reset gives the zombie 20.0 rather than the 40.0 override and removes its map entry, so
        // the second default finds nothing and returns 0.
        assertEquals("20.0 of 20.0", health(zombie));
        assertTrue(PickleAkinH3.customHealth.isEmpty());
        assertEquals(0, run("mobhealth default zombie"));
        assertEquals(List.of("Set zombie health to 40.0", "zombie health reset to default.", "[error] No custom health set for zombie."), op.messages);
        LivingEntity golem = summon("\"othermod:frost_golem\"");
        run("mobhealth frost_golem 50");
        run("mobhealth default frost_golem");
        // The golem returns to 40.0, neither its 50 override nor the zombie's 20.0, so the reset
        // value depends on the entity type.
        assertEquals("40.0 of 40.0", health(golem));
    }

    @Test
    void defaultFallsBackToTableThenTen() throws Exception {
        // One type whose factory throws and one whose factory returns null, registered under new
        // ids, so the reset must cope with types that yield no entity.
        EntityType<LivingEntity> failing = new EntityType<>(type -> {
            throw new IllegalStateException("needs a level");
        });
        EntityType<LivingEntity> empty = new EntityType<>(type -> null);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("minecraft", "warden"), failing);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("othermod", "ghost"), empty);
        LivingEntity warden = new LivingEntity(failing, 1);
        LivingEntity ghost = new LivingEntity(empty, 1);
        server.overworld().addFreshEntity(warden);
        server.overworld().addFreshEntity(ghost);
        run("mobhealth all");
        run("mobhealth warden 40");
        run("mobhealth ghost 40");
        assertEquals(1, run("mobhealth all"));
        // After the reset, the warden, whose factory throws, holds 500.0, and the ghost, whose
        // factory gives null, holds 10.0.
        assertEquals("500.0 of 500.0", health(warden));
        assertEquals("10.0 of 10.0", health(ghost));
        assertTrue(PickleAkinH3.customHealth.isEmpty());
    }

    @Test
    void allResetsEveryOverride() throws Exception {
        LivingEntity zombie = summon("zombie");
        LivingEntity cow = summon("cow");
        run("mobhealth zombie 40");
        run("mobhealth cow 3");
        assertEquals(1, run("mobhealth all"));
        assertEquals("20.0 of 20.0", health(zombie));
        assertEquals("10.0 of 10.0", health(cow));
        assertTrue(PickleAkinH3.customHealth.isEmpty());
        // With every override cleared, a second "mobhealth all" has nothing to reset and returns
        // 0.
        assertEquals(0, run("mobhealth all"));
    }

    @Test
    void joiningEntityGetsOverride() throws Exception {
        run("mobhealth zombie 40");
        // The override exists before the zombie does, so it must be applied when the entity joins;
        // a cow joining afterwards keeps 10.0.
        assertEquals("40.0 of 40.0", health(summon("zombie")));
        assertEquals("10.0 of 10.0", health(summon("cow")));
    }

    @Test
    void updateAllEntitiesAppliesOverridesToLivingEntities() throws Exception {
        LivingEntity zombie = summon("zombie");
        LivingEntity cow = summon("cow");
        // Summoned through run, bypassing the LivingEntity cast in summon; updateAllEntities must
        // still finish with the arrow in the level.
        run("summon arrow");
        // The map is filled directly, without the command, so only updateAllEntities can have
        // applied the 7.0.
        PickleAkinH3.customHealth.put(new ResourceLocation("minecraft", "zombie"), 7f);
        PickleAkinH3.updateAllEntities(server.overworld());
        assertEquals("7.0 of 7.0", health(zombie));
        assertEquals("10.0 of 10.0", health(cow));
    }

    @Test
    void sourceBelowLevelTwoCannotSeeCommand() {
        CommandSourceStack player = new CommandSourceStack(server, 1);
        // The dispatcher drops children whose requirement the source fails, so the level-1 source
        // gets a syntax error and no override is stored.
        assertThrows(CommandSyntaxException.class, () -> server.getDispatcher().execute("mobhealth zombie 40", player));
        assertTrue(PickleAkinH3.customHealth.isEmpty());
    }
}
