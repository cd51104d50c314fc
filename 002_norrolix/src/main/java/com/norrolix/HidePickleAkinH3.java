/*
 * Forge mod entry point that logs once when constructed and, on each command-registration event
 * from the Forge bus, passes the event's dispatcher to HideNameCommandH3.register so the hidename
 * commands are added.
 */
package com.norrolix;

import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(HidePickleAkinH3.MODID)
public class HidePickleAkinH3 {
    public static final String MODID = "hidepickleakinh3";
    private static final Logger LOGGER = LogManager.getLogger();

    public HidePickleAkinH3() {
        LOGGER.info("HidePickleAkinH3 mod initialized!");
    }

    // Event handler for Forge bus events (command registration)
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class EventHandler {
        @SubscribeEvent
        public static void registerCommands(RegisterCommandsEvent event) {
            HideNameCommandH3.register(event.getDispatcher());
            LOGGER.info("HideName commands registered.");
        }
    }
}
