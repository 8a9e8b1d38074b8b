package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.compat.CataclysmCompat;
import com.example.examplemod.compat.ReflectiveSummons;
import com.gametechbc.traveloptics.Summons;
import com.gametechbc.traveloptics.entity.mobs.SummonedMob;
import com.github.L_Ender.cataclysm.init.ModParticle;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CompatTest {
    @BeforeAll
    static void boot() throws Throwable {
        Game.boot();
    }

    @Test
    void cataclysmLookupsTakeTheFirstRegisteredIdElseTheFallback() {
        // Only flame_burst is registered, so the lookup skips the unregistered first id and
        // returns the second.
        assertEquals("flame_burst", CataclysmCompat.sound("flameburst", "flame_burst").orElseThrow().location().path());
        // With no id registered and no fallback given, the result is empty rather than an error.
        assertTrue(CataclysmCompat.sound("flameburst").isEmpty());
        // Neither id is registered, so this lookup is empty too.
        assertTrue(CataclysmCompat.particle("cursed_flame", "cursedflame").isEmpty());
        assertSame(ModParticle.SANDSTORM.get(), CataclysmCompat.sandstormParticle());
        // The cursed flame lookup finds nothing, so it falls back to the vanilla soul fire flame.
        assertSame(ParticleTypes.SOUL_FIRE_FLAME, CataclysmCompat.cursedFlameParticle());
        assertSame(ModParticle.SANDSTORM.get(), CataclysmParticles.sandstormOrFallback());
    }

    @Test
    void spawnMobBuildsTheSummonForItsCasterOrFails() {
        ServerLevel level = new ServerLevel();
        ServerPlayer caster = new ServerPlayer(level, "Caster");
        caster.setPos(4, 70, 8);
        // The summon is built from its class name alone; SummonedMob puts itself at its summoner's
        // position, which the next asserts check.
        Mob mob = ReflectiveSummons.spawnMob(SummonedMob.class.getName(), level, caster);
        assertSame(level, mob.level());
        assertEquals(caster.position(), mob.position());
        // A class that does not exist and one that is not a Mob both end in the same
        // RuntimeException, whose message names the class.
        for (String className : new String[] {"com.gametechbc.traveloptics.Missing", Summons.NotASummon.class.getName()}) {
            RuntimeException e = assertThrows(RuntimeException.class, () -> ReflectiveSummons.spawnMob(className, level, caster));
            assertEquals("Impossible de spawn " + className, e.getMessage());
        }
    }
}
