// Stand-in for TravelOptics' MagicElectricSummon: its own onRemovedHelper does nothing here.
package com.gametechbc.traveloptics.api.entity.mobs;

import io.redspace.ironsspellbooks.effect.SummonTimer;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.registries.DeferredHolder;

public interface MagicElectricSummon {
    default void onRemovedHelper(Entity self, DeferredHolder<MobEffect, SummonTimer> summonTimerEffect) {
    }
}
