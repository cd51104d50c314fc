// Stand-in for Minecraft.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;

public class Entity {
    private final EntityType<?> type;
    private ServerLevel level;

    public Entity(EntityType<?> type) {
        this.type = type;
    }

    public void setLevel(ServerLevel level) {
        this.level = level;
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    /** Takes the entity out of the level that holds it, if any. */
    public void m_146870_() {
        if (level != null) {
            level.removeEntity(this);
        }
    }
}
