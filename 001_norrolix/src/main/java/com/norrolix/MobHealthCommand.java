/*
 * Provides the mobhealth command tree, whose three branches add to or remove from the shared
 * PickleAkinH3.customHealth map and then push the change onto matching living entities in the
 * command source's level. A typed mob name becomes a registry id through findMobByName, which
 * tries the text as given, then under the minecraft namespace, then against every registered id.
 * Setting a value applies it at once. Resetting works out a default through getDefaultHealth,
 * which builds a throwaway entity and falls back to DEFAULT_HEALTH_MAP and then 10.0. Entities
 * that join later are handled by PickleAkinH3.onEntitySpawn, which reads the same map.
 */
package com.norrolix;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class MobHealthCommand {
    private static final Logger LOGGER = LogManager.getLogger();
    /**
     * Keyed by the full id string, so getDefaultHealth looks it up with mobId.toString(). It is
     * only consulted when building an entity does not yield a positive value.
     */
    private static final Map<String, Float> DEFAULT_HEALTH_MAP = new HashMap<>();

    static {
        // Load common mobs' default health (in half-hearts, 2 = 1 heart)
        DEFAULT_HEALTH_MAP.put("minecraft:cow", 10.0f); // 5 hearts
        DEFAULT_HEALTH_MAP.put("minecraft:pig", 10.0f); // 5 hearts
        DEFAULT_HEALTH_MAP.put("minecraft:sheep", 8.0f); // 4 hearts
        DEFAULT_HEALTH_MAP.put("minecraft:chicken", 4.0f); // 2 hearts
        DEFAULT_HEALTH_MAP.put("minecraft:horse", 30.0f); // 15 hearts
        DEFAULT_HEALTH_MAP.put("minecraft:donkey", 30.0f); // 15 hearts
        DEFAULT_HEALTH_MAP.put("minecraft:mule", 30.0f); // 15 hearts
        DEFAULT_HEALTH_MAP.put("minecraft:llama", 22.5f); // ~11.25 hearts
        DEFAULT_HEALTH_MAP.put("minecraft:trader_llama", 22.5f);
        DEFAULT_HEALTH_MAP.put("minecraft:cat", 10.0f); // 5 hearts
        DEFAULT_HEALTH_MAP.put("minecraft:ocelot", 10.0f); // 5 hearts
        DEFAULT_HEALTH_MAP.put("minecraft:wolf", 8.0f); // 4 hearts
        DEFAULT_HEALTH_MAP.put("minecraft:fox", 10.0f); // 5 hearts
        DEFAULT_HEALTH_MAP.put("minecraft:rabbit", 3.0f); // 1.5 hearts
        DEFAULT_HEALTH_MAP.put("minecraft:parrot", 6.0f); // 3 hearts
        DEFAULT_HEALTH_MAP.put("minecraft:turtle", 30.0f); // 15 hearts
        DEFAULT_HEALTH_MAP.put("minecraft:polar_bear", 30.0f); // 15 hearts
        DEFAULT_HEALTH_MAP.put("minecraft:panda", 20.0f); // 10 hearts
        DEFAULT_HEALTH_MAP.put("minecraft:mooshroom", 10.0f); // 5 hearts
        DEFAULT_HEALTH_MAP.put("minecraft:goat", 10.0f); // 5 hearts
        DEFAULT_HEALTH_MAP.put("minecraft:axolotl", 14.0f); // 7 hearts
        DEFAULT_HEALTH_MAP.put("minecraft:glow_squid", 10.0f); // 5 hearts
        DEFAULT_HEALTH_MAP.put("minecraft:squid", 10.0f); // 5 hearts
        DEFAULT_HEALTH_MAP.put("minecraft:cod", 3.0f); // 1.5 hearts
        DEFAULT_HEALTH_MAP.put("minecraft:salmon", 3.0f); // 1.5 hearts
        DEFAULT_HEALTH_MAP.put("minecraft:tropical_fish", 3.0f); // 1.5 hearts
        DEFAULT_HEALTH_MAP.put("minecraft:pufferfish", 3.0f); // 1.5 hearts
        DEFAULT_HEALTH_MAP.put("minecraft:dolphin", 10.0f); // 5 hearts
        DEFAULT_HEALTH_MAP.put("minecraft:strider", 20.0f); // 10 hearts
        DEFAULT_HEALTH_MAP.put("minecraft:camel", 32.0f); // 16 hearts
        DEFAULT_HEALTH_MAP.put("minecraft:sniffer", 14.0f); // 7 hearts
        DEFAULT_HEALTH_MAP.put("minecraft:bee", 10.0f); // 5 hearts
        DEFAULT_HEALTH_MAP.put("minecraft:frog", 10.0f); // 5 hearts
        DEFAULT_HEALTH_MAP.put("minecraft:tadpole", 6.0f); // 3 hearts

        // Hostile mobs
        DEFAULT_HEALTH_MAP.put("minecraft:zombie", 20.0f); // 10 hearts
        DEFAULT_HEALTH_MAP.put("minecraft:husk", 20.0f); // 10 hearts
        DEFAULT_HEALTH_MAP.put("minecraft:drowned", 20.0f); // 10 hearts
        DEFAULT_HEALTH_MAP.put("minecraft:zombie_villager", 20.0f); // 10 hearts
        DEFAULT_HEALTH_MAP.put("minecraft:skeleton", 20.0f); // 10 hearts
        DEFAULT_HEALTH_MAP.put("minecraft:stray", 20.0f); // 10 hearts
        DEFAULT_HEALTH_MAP.put("minecraft:wither_skeleton", 20.0f); // 10 hearts
        DEFAULT_HEALTH_MAP.put("minecraft:spider", 16.0f); // 8 hearts
        DEFAULT_HEALTH_MAP.put("minecraft:cave_spider", 12.0f); // 6 hearts
        DEFAULT_HEALTH_MAP.put("minecraft:creeper", 20.0f); // 10 hearts
        DEFAULT_HEALTH_MAP.put("minecraft:enderman", 40.0f); // 20 hearts
        DEFAULT_HEALTH_MAP.put("minecraft:slime", 16.0f); // 8 hearts (large slime)
        DEFAULT_HEALTH_MAP.put("minecraft:magma_cube", 16.0f); // 8 hearts (large)
        DEFAULT_HEALTH_MAP.put("minecraft:blaze", 20.0f); // 10 hearts
        DEFAULT_HEALTH_MAP.put("minecraft:ghast", 10.0f); // 5 hearts
        DEFAULT_HEALTH_MAP.put("minecraft:phantom", 20.0f); // 10 hearts
        DEFAULT_HEALTH_MAP.put("minecraft:shulker", 30.0f); // 15 hearts
        DEFAULT_HEALTH_MAP.put("minecraft:vex", 14.0f); // 7 hearts
        DEFAULT_HEALTH_MAP.put("minecraft:guardian", 30.0f); // 15 hearts
        DEFAULT_HEALTH_MAP.put("minecraft:elder_guardian", 80.0f); // 40 hearts
        DEFAULT_HEALTH_MAP.put("minecraft:piglin", 16.0f); // 8 hearts
        DEFAULT_HEALTH_MAP.put("minecraft:piglin_brute", 50.0f); // 25 hearts
        DEFAULT_HEALTH_MAP.put("minecraft:zombified_piglin", 20.0f); // 10 hearts
        DEFAULT_HEALTH_MAP.put("minecraft:hoglin", 40.0f); // 20 hearts
        DEFAULT_HEALTH_MAP.put("minecraft:zoglin", 40.0f); // 20 hearts
        DEFAULT_HEALTH_MAP.put("minecraft:wither", 300.0f); // 150 hearts
        DEFAULT_HEALTH_MAP.put("minecraft:ender_dragon", 200.0f); // 100 hearts
        DEFAULT_HEALTH_MAP.put("minecraft:silverfish", 8.0f); // 4 hearts
        DEFAULT_HEALTH_MAP.put("minecraft:endermite", 8.0f); // 4 hearts
        DEFAULT_HEALTH_MAP.put("minecraft:evoker", 24.0f); // 12 hearts
        DEFAULT_HEALTH_MAP.put("minecraft:vindicator", 24.0f); // 12 hearts
        DEFAULT_HEALTH_MAP.put("minecraft:pillager", 24.0f); // 12 hearts
        DEFAULT_HEALTH_MAP.put("minecraft:ravager", 100.0f); // 50 hearts
        DEFAULT_HEALTH_MAP.put("minecraft:witch", 26.0f); // 13 hearts

        // Other mobs
        DEFAULT_HEALTH_MAP.put("minecraft:villager", 20.0f); // 10 hearts
        DEFAULT_HEALTH_MAP.put("minecraft:wandering_trader", 20.0f); // 10 hearts
        DEFAULT_HEALTH_MAP.put("minecraft:iron_golem", 100.0f); // 50 hearts
        DEFAULT_HEALTH_MAP.put("minecraft:snow_golem", 4.0f); // 2 hearts
        DEFAULT_HEALTH_MAP.put("minecraft:bat", 6.0f); // 3 hearts
        DEFAULT_HEALTH_MAP.put("minecraft:allay", 20.0f); // 10 hearts
        DEFAULT_HEALTH_MAP.put("minecraft:warden", 500.0f); // 250 hearts
    }

    /**
     * Non-static because PickleAkinH3's constructor registers an instance of this class on the
     * Forge event bus; that instance is what receives the event.
     */
    @SubscribeEvent
    public void registerCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        // The tree has three sibling branches under the root: mob plus health, default plus mob,
        // and all. The requires predicate on the root gates every one of them with the level-2
        // check.
        dispatcher.register(Commands.m_82127_("mobhealth")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82129_("mob", StringArgumentType.string())
                        .then(Commands.m_82129_("health", FloatArgumentType.floatArg(1.0f))
                                .executes(context -> {
                                    // Lowercasing and trimming turn " Zombie " into "zombie", and
                                    // that normalized text is what the feedback messages echo
                                    // back.
                                    String mobName = StringArgumentType.getString(context, "mob").toLowerCase().trim();
                                    float health = FloatArgumentType.getFloat(context, "health");
                                    ResourceLocation mobId = findMobByName(mobName);
                                    if (mobId != null) {
                                        // put replaces any earlier value. Because the key is the
                                        // resolved id, different spellings that resolve to the
                                        // same type share one entry.
                                        PickleAkinH3.customHealth.put(mobId, health);
                                        context.getSource().m_81354_(Component.m_237113_("Set " + mobName + " health to " + health), true);
                                        // Only the source's level is walked here, so entities
                                        // already loaded in other levels keep their old value.
                                        updateEntities(context.getSource().m_81372_(), mobId, health);
                                        return 1;
                                    }
                                    context.getSource().m_81352_(Component.m_237113_("Invalid mob: " + mobName + ". Use English names like 'zombie', 'skeleton', or 'wither_skeleton'. For names with spaces, use quotes, e.g., \"wither skeleton\"."));
                                    return 0;
                                })))
                .then(Commands.m_82127_("default")
                        .then(Commands.m_82129_("mob", StringArgumentType.string())
                                .executes(context -> {
                                    String mobName = StringArgumentType.getString(context, "mob").toLowerCase().trim();
                                    ResourceLocation mobId = findMobByName(mobName);
                                    // The && short-circuits, so remove runs only for a resolved
                                    // id. Its non-null result both proves a custom value existed
                                    // and deletes it in one step. An unknown name and a mob with
                                    // no custom value therefore both reach the same failure
                                    // message.
                                    if (mobId != null && PickleAkinH3.customHealth.remove(mobId) != null) {
                                        context.getSource().m_81354_(Component.m_237113_(mobName + " health reset to default."), true);
                                        // The default value is computed fresh by getDefaultHealth
                                        // rather than read from the map, which no longer holds
                                        // this id.
                                        resetEntityHealth(context.getSource().m_81372_(), mobId);
                                        return 1;
                                    }
                                    context.getSource().m_81352_(Component.m_237113_("No custom health set for " + mobName + "."));
                                    return 0;
                                })))
                .then(Commands.m_82127_("all")
                        .executes(context -> {
                            // With nothing stored, the command reports failure and returns 0
                            // without touching any entity.
                            if (PickleAkinH3.customHealth.isEmpty()) {
                                context.getSource().m_81352_(Component.m_237113_("No custom health settings to reset."));
                                return 0;
                            }
                            // Resetting must happen before clear, because this loop walks the key
                            // set itself. Clearing first would leave nothing to iterate and no
                            // entity would be reset.
                            PickleAkinH3.customHealth.keySet().forEach(mobId -> resetEntityHealth(context.getSource().m_81372_(), mobId));
                            PickleAkinH3.customHealth.clear();
                            context.getSource().m_81354_(Component.m_237113_("All custom mob health reset to default."), true);
                            return 1;
                        })));
    }

    /**
     * Returns the first id found by three attempts in order, or null. Example: "wither skeleton"
     * fails the first attempt, becomes "wither_skeleton", and resolves in the second attempt as
     * minecraft:wither_skeleton, if the registry holds that key.
     */
    private ResourceLocation findMobByName(String inputName) {
        // Try raw resource location
        ResourceLocation directId = ResourceLocation.m_135820_(inputName);
        // The null check covers input from which no id can be made. An id that is not in
        // ENTITY_TYPES also moves on to the next attempt.
        if (directId != null && ForgeRegistries.ENTITY_TYPES.containsKey(directId)) {
            return directId;
        }

        // Try minecraft: namespace with spaces turned into underscores
        String normalizedInput = inputName.replace(" ", "_");
        // Spaces are already underscores here, so a quoted two-word name can still match.
        ResourceLocation minecraftId = ResourceLocation.m_135820_("minecraft:" + normalizedInput);
        if (minecraftId != null && ForgeRegistries.ENTITY_TYPES.containsKey(minecraftId)) {
            return minecraftId;
        }

        // Match registry paths in any namespace
        for (ResourceLocation id : ForgeRegistries.ENTITY_TYPES.getKeys()) {
            // The comparison ignores case and namespace. When several namespaces register the same
            // path, the first in the registry's iteration order wins.
            if (id.m_135815_().equalsIgnoreCase(normalizedInput)) {
                return id;
            }
        }

        return null; // No match found
    }

    /**
     * Gives newHealth to every living entity in the level whose type is exactly entityType.
     * Entities without the attribute returned for Attributes.f_22276_ are skipped.
     */
    private void updateEntities(ServerLevel level, ResourceLocation mobId, float newHealth) {
        // Null inputs are logged and ignored rather than thrown, so the command's feedback has
        // already been sent by the time this returns.
        if (level == null || mobId == null) {
            LOGGER.warn("updateEntities: Level or mobId is null");
            return;
        }

        EntityType<?> entityType = ForgeRegistries.ENTITY_TYPES.getValue(mobId);
        if (entityType == null) {
            LOGGER.warn("updateEntities: EntityType not found for {}", mobId);
            return;
        }

        for (Entity entity : level.m_8583_()) {
            if (entity.m_6095_() == entityType && entity instanceof LivingEntity livingEntity) {
                AttributeInstance maxHealthAttribute = livingEntity.m_21051_(Attributes.f_22276_);
                if (maxHealthAttribute != null) {
                    // The same value goes to the attribute through m_22100_ and to the entity
                    // through m_21153_. No ratio to the entity's previous value is kept.
                    maxHealthAttribute.m_22100_(newHealth);
                    livingEntity.m_21153_(newHealth);
                    LOGGER.debug("Updated {} health to {}", ForgeRegistries.ENTITY_TYPES.getKey(entityType), newHealth);
                }
            }
        }
    }

    /**
     * Mirrors updateEntities, but the value comes from getDefaultHealth. That value is computed
     * once before the loop, so each reset builds at most one throwaway entity, however many
     * entities match.
     */
    private void resetEntityHealth(ServerLevel level, ResourceLocation mobId) {
        if (level == null || mobId == null) {
            LOGGER.warn("resetEntityHealth: Level or mobId is null");
            return;
        }

        EntityType<?> entityType = ForgeRegistries.ENTITY_TYPES.getValue(mobId);
        if (entityType == null) {
            LOGGER.warn("resetEntityHealth: EntityType not found for {}", mobId);
            return;
        }

        float defaultHealth = getDefaultHealth(level, entityType, mobId);
        // Guards the loop so that a non-positive value is never written to entities.
        if (defaultHealth <= 0) {
            LOGGER.warn("resetEntityHealth: Invalid default health for {}", ForgeRegistries.ENTITY_TYPES.getKey(entityType));
            return;
        }

        for (Entity entity : level.m_8583_()) {
            if (entity.m_6095_() == entityType && entity instanceof LivingEntity livingEntity) {
                AttributeInstance maxHealthAttribute = livingEntity.m_21051_(Attributes.f_22276_);
                if (maxHealthAttribute != null) {
                    maxHealthAttribute.m_22100_(defaultHealth);
                    livingEntity.m_21153_(defaultHealth);
                    LOGGER.debug("Reset {} health to default: {}", ForgeRegistries.ENTITY_TYPES.getKey(entityType), defaultHealth);
                }
            }
        }
    }

    /**
     * Tries a value read from a freshly built entity first, then DEFAULT_HEALTH_MAP, then 10.0.
     */
    private float getDefaultHealth(ServerLevel level, EntityType<?> entityType, ResourceLocation mobId) {
        if (entityType == null || mobId == null) {
            LOGGER.warn("getDefaultHealth: EntityType or mobId is null");
            // Null inputs skip both lookups and go straight to 10.0.
            return 10.0f;
        }

        // Try to get health dynamically by creating an entity
        try {
            // A null or non-living result fails the instanceof test and falls through to the
            // warning, then to the map lookup.
            Entity entity = entityType.m_20615_(level);
            if (entity instanceof LivingEntity livingEntity) {
                AttributeInstance maxHealthAttribute = livingEntity.m_21051_(Attributes.f_22276_);
                if (maxHealthAttribute != null) {
                    float defaultHealth = (float) maxHealthAttribute.m_22115_();
                    // m_146870_ is called before the positive check, so the built entity gets this
                    // call even when its value is then rejected.
                    livingEntity.m_146870_(); // Clean up
                    // A value of zero or below is not returned and falls through to
                    // DEFAULT_HEALTH_MAP.
                    if (defaultHealth > 0) {
                        LOGGER.debug("Retrieved default health for {}: {}", mobId, defaultHealth);
                        return defaultHealth;
                    }
                }
            }
            LOGGER.warn("getDefaultHealth: Could not determine health for {}", mobId);
        } catch (Exception e) {
            // Any exception from building or reading the entity is caught and only its message is
            // logged. The method then carries on to the fallbacks.
            LOGGER.error("getDefaultHealth: Error creating entity for {}: {}", mobId, e.getMessage());
        }

        // Fallback to DEFAULT_HEALTH_MAP
        String mobKey = mobId.toString();
        // Example: minecraft:cow becomes the key "minecraft:cow", which returns 10.0.
        if (DEFAULT_HEALTH_MAP.containsKey(mobKey)) {
            float fallbackHealth = DEFAULT_HEALTH_MAP.get(mobKey);
            LOGGER.debug("Using fallback health for {}: {}", mobId, fallbackHealth);
            return fallbackHealth;
        }

        // Default to 10.0
        LOGGER.warn("No default health found for {}, using fallback: 10.0", mobId);
        // Reached for ids that neither building an entity nor the map could resolve.
        return 10.0f;
    }
}
