// Stand-in for TravelOptics' MagicDinosaurSummon: its own onRemovedHelper does nothing here.
package com.gametechbc.traveloptics.api.entity.mobs;

import io.redspace.ironsspellbooks.effect.SummonTimer;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.registries.DeferredHolder;

public interface MagicDinosaurSummon {
    default void onRemovedHelper(Entity self, DeferredHolder<MobEffect, SummonTimer> summonTimerEffect) {
    }
}
