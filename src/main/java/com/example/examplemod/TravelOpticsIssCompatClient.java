package com.example.examplemod;

import com.mojang.logging.LogUtils;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.slf4j.Logger;

@Mod(value = TravelOpticsIssCompat.MODID, dist = Dist.CLIENT)
@EventBusSubscriber(modid = TravelOpticsIssCompat.MODID, value = Dist.CLIENT)
public class TravelOpticsIssCompatClient {
    private static final Logger LOGGER = LogUtils.getLogger();

    public TravelOpticsIssCompatClient(ModContainer container) {
        // Allows NeoForge to create a config screen for this mod's configs.
        // The config screen is accessed by going to the Mods screen > clicking on your mod > clicking on config.
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
        LOGGER.info("TravelOptics ISS Compat client initialized");
    }

    @SubscribeEvent
    static void onClientSetup(FMLClientSetupEvent event) {
        LOGGER.info("TravelOptics ISS Compat client setup complete");
        LOGGER.debug("Running for player: {}", Minecraft.getInstance().getUser().getName());
    }
}
