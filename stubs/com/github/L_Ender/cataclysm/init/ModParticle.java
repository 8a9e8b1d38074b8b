// Stand-in for L_Ender's Cataclysm's ModParticle: its particles, registered under cataclysm:.
package com.github.L_Ender.cataclysm.init;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.DeferredHolder;

/**
 * Registers each particle type as soon as this class loads, with no deferred registration step.
 */
public class ModParticle {
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> SANDSTORM = register("sandstorm");
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> PHANTOM_WING_FLAME = register("phantom_wing_flame");

    private static DeferredHolder<ParticleType<?>, SimpleParticleType> register(String path) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("cataclysm", path);
        return new DeferredHolder<>(Registry.register(BuiltInRegistries.PARTICLE_TYPE, id, new SimpleParticleType()));
    }
}
