/*
 * Acts as the mod entry point. The constructor puts itself and one MobHealthCommand on the Forge
 * event bus and hooks setup on the mod bus. It owns customHealth, the shared map from entity-type
 * id to chosen health that the command writes. onEntitySpawn reads that map, so each living entity
 * joining a level is given any custom value stored for its type. updateAllEntities reapplies the
 * map across all of a level's entities.
 */
package com.norrolix;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.StreamSupport;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(PickleAkinH3.MOD_ID)
public class PickleAkinH3 {
    public static final String MOD_ID = "pickleakinh3";
    private static final Logger LOGGER = LogManager.getLogger();
    /**
     * Static and mutable, and written directly by MobHealthCommand's command lambdas.
     */
    public static final Map<ResourceLocation, Float> customHealth = new HashMap<>();

    public PickleAkinH3() {
        // Registering this instance is what lets onEntitySpawn receive EntityJoinLevelEvent.
        MinecraftForge.EVENT_BUS.register(this);
        MinecraftForge.EVENT_BUS.register(new MobHealthCommand());
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::setup);
    }

    private void setup(final FMLCommonSetupEvent event) {
        LOGGER.info("MobHealthMod initializing...");
    }

    @SubscribeEvent
    public void onEntitySpawn(EntityJoinLevelEvent event) {
        // Entities that are not living are ignored.
        if (event.getEntity() instanceof LivingEntity entity) {
            updateEntityHealth(entity);
        }
    }

    public static void updateEntityHealth(LivingEntity entity) {
        ResourceLocation entityId = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        // Types absent from the map are left untouched, so after a reset, newly joining entities
        // keep the value they arrived with.
        if (entityId != null && customHealth.containsKey(entityId)) {
            entity.m_21051_(Attributes.f_22276_).m_22100_(customHealth.get(entityId));
            entity.m_21153_(customHealth.get(entityId)); // Instantly apply health change
        }
    }

    public static void updateAllEntities(ServerLevel level) {
        // Runs sequentially over the level's entities; only living ones are passed on to
        // updateEntityHealth.
        StreamSupport.stream(level.m_142646_().m_142273_().spliterator(), false)
                .filter(entity -> entity instanceof LivingEntity)
                .map(entity -> (LivingEntity) entity)
                .forEach(PickleAkinH3::updateEntityHealth);
    }
}
