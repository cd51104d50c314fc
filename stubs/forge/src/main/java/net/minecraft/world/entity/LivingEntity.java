// Stand-in for Minecraft: an entity with health and a max health attribute.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class LivingEntity extends Entity {
    private final AttributeInstance maxHealth;
    private float health;

    public LivingEntity(EntityType<?> type, float defaultMaxHealth) {
        super(type);
        maxHealth = new AttributeInstance(defaultMaxHealth);
        health = defaultMaxHealth;
    }

    /** Null for an attribute that this entity does not have. */
    public AttributeInstance m_21051_(Attribute attribute) {
        return attribute == Attributes.f_22276_ ? maxHealth : null;
    }

    public float getHealth() {
        return health;
    }

    /** Kept within 0 and the max health. */
    public void m_21153_(float health) {
        this.health = Math.max(0, Math.min(health, (float) maxHealth.m_22115_()));
    }
}
