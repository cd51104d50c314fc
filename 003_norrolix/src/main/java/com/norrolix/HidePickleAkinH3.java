/*
 * Entry class for the mod, which logs once when constructed and hooks the hidename command into
 * server command registration.
 */
package com.norrolix;

import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(HidePickleAkinH3.MODID)
public class HidePickleAkinH3 {
    /**
     * This ID must match the mod's metadata, and the nested subscriber uses it to tie itself to
     * this mod.
     */
    public static final String MODID = "hidepickleakinh3";
    private static final Logger LOGGER = LogManager.getLogger();

    public HidePickleAkinH3() {
        LOGGER.info("HidePickleAkinH3 mod initialized!");
    }

    // This nested class listens for the RegisterCommandsEvent on the Forge event bus.
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class EventHandler {
        /**
         * RegisterCommandsEvent fires on the Forge bus, which is why the subscriber names
         * Bus.FORGE. It can fire again when commands are rebuilt, and each time it registers a
         * fresh dispatcher.
         */
        @SubscribeEvent
        public static void registerCommands(RegisterCommandsEvent event) {
            HideNameCommandH3.register(event.getDispatcher());
            LOGGER.info("HideName commands registered.");
        }
    }
}
