// Stand-in for Minecraft: a level that holds entities.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.entity.LevelEntityGetter;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public class ServerLevel extends Level {
    private final List<Entity> entities = new ArrayList<>();

    /** Adds the entity and posts EntityJoinLevelEvent, as a spawn does. */
    public void addFreshEntity(Entity entity) {
        entities.add(entity);
        entity.setLevel(this);
        // The entity stays whatever listeners do, unlike Forge, where canceling this event keeps
        // it out.
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity));
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    public Iterable<Entity> m_8583_() {
        return entities;
    }

    public LevelEntityGetter<Entity> m_142646_() {
        return () -> entities;
    }
}
