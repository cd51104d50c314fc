// Stand-in for Minecraft Forge.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;

public class MinecraftForge {
    /** The game's bus; the stand-in's start gives each new server a fresh one. */
    public static EventBus EVENT_BUS = new EventBus();
}
