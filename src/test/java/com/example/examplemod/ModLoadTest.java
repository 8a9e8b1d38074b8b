/*
 * Checks what the mod's start did during the shared boot: its log lines, its common config, the
 * listener that binds a summon to its owner as soon as the summon joins a level, and the client
 * side's config screen factory and setup.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gametechbc.traveloptics.entity.mobs.SummonedMob;

import io.redspace.ironsspellbooks.capabilities.magic.SummonManager;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ModLoadTest {
    @BeforeAll
    static void boot() throws Throwable {
        Game.boot();
    }

    @Test
    void modStartRegistersItsConfigAndItsListenersBindASummonAtOnce() {
        // The boot log is passed as the failure message, so a mismatch shows the whole log.
        assertTrue(Game.bootLog.contains("TravelOptics ISS compat loaded - ready to patch summons"), Game.bootLog);
        assertSame(Config.SPEC, Game.container.getConfigs().get(ModConfig.Type.COMMON));
        ServerLevel level = new ServerLevel();
        ServerPlayer player = new ServerPlayer(level, "Owner");
        // The owner is in the level before the summon arrives, so binding happens inside
        // addFreshEntity with no tick.
        level.addNewPlayer(player);
        SummonedMob summon = new SummonedMob(level, player);
        level.addFreshEntity(summon);
        assertSame(player, SummonManager.getOwner(summon));
    }

    @Test
    void clientStartOpensTheConfigScreenOnTheModAndRunsSetup() {
        // The factory registered on the container builds a ConfigurationScreen for that container;
        // the parent passed in is a bare Screen.
        Screen screen = Game.container.getCustomExtension(IConfigScreenFactory.class).orElseThrow()
                .createScreen(Game.container, new Screen());
        assertSame(Game.container, ((ConfigurationScreen) screen).container);
        assertTrue(Game.bootLog.contains("TravelOptics ISS Compat client initialized"), Game.bootLog);
        assertTrue(Game.bootLog.contains("TravelOptics ISS Compat client setup complete"), Game.bootLog);
        // Tester is the user name given to Start.boot.
        assertTrue(Game.bootLog.contains("Running for player: Tester"), Game.bootLog);
    }
}
