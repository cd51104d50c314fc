// Stand-in for Minecraft: a kind of entity, which makes fresh instances.
package net.minecraft.world.entity;

import java.util.Objects;
import java.util.function.Function;

import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    private final Function<EntityType<T>, T> factory;

    public EntityType(Function<EntityType<T>, T> factory) {
        this.factory = factory;
    }

    /** A fresh instance, which needs a level; the factory may fail or give null. */
    public T m_20615_(Level level) {
        Objects.requireNonNull(level, "level");
        return factory.apply(this);
    }
}
