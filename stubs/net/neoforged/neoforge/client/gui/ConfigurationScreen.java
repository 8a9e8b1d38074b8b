// Stand-in for NeoForge's ConfigurationScreen: the screen of a mod's configs, nothing drawn.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.fml.ModContainer;

public class ConfigurationScreen extends Screen {
    public final ModContainer container;

    /**
     * Parent is dropped; NeoForge returns to it on close.
     */
    public ConfigurationScreen(ModContainer container, Screen parent) {
        this.container = container;
    }
}
