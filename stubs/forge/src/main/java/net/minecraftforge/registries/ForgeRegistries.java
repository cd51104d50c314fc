// Stand-in for Minecraft Forge: a few vanilla entity types with their default max health.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class ForgeRegistries {
    public static final ForgeRegistry<EntityType<?>> ENTITY_TYPES = new ForgeRegistry<>();

    static {
        living("minecraft", "cow", 10);
        living("minecraft", "pig", 10);
        living("minecraft", "zombie", 20);
        living("minecraft", "wither_skeleton", 20);
        ENTITY_TYPES.register(new ResourceLocation("minecraft", "arrow"), new EntityType<>(Entity::new));
        // As another loaded mod would register one.
        living("othermod", "frost_golem", 40);
    }

    private static void living(String namespace, String path, float maxHealth) {
        ENTITY_TYPES.register(new ResourceLocation(namespace, path), new EntityType<LivingEntity>(type -> new LivingEntity(type, maxHealth)));
    }
}
