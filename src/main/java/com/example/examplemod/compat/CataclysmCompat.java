/*
 * Looks up sounds and particles registered under the cataclysm namespace by path, trying the
 * candidate paths in order and returning the first one present. When nothing matches, callers get
 * an empty Optional or a vanilla default instead of an error.
 */
package com.example.examplemod.compat;

import java.util.Optional;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

/**
 * Compat lookups for Cataclysm using reflection-free string IDs.
 * Always provide a vanilla fallback; do NOT crash when Cataclysm is absent.
 */
public final class CataclysmCompat {
    private static final String NS = "cataclysm";

    private CataclysmCompat() {}

    /**
     * Returns an empty Optional when no path is registered, including when called with no paths at
     * all.
     */
    public static Optional<SoundEvent> sound(String... paths) {
        for (String p : paths) {
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(NS, p);
            Optional<SoundEvent> opt = BuiltInRegistries.SOUND_EVENT.getOptional(id);
            if (opt.isPresent()) {
                return opt;
            }
        }
        return Optional.empty();
    }

    public static Optional<ParticleOptions> particle(String... paths) {
        for (String p : paths) {
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(NS, p);
            Optional<ParticleType<?>> opt = BuiltInRegistries.PARTICLE_TYPE.getOptional(id);
            if (opt.isPresent()) {
                ParticleType<?> type = opt.get();
                // Only particle types that are themselves ParticleOptions are usable here; a
                // registered type that needs extra data is skipped and the next path is tried.
                if (type instanceof ParticleOptions po) return Optional.of(po);
            }
        }
        return Optional.empty();
    }

    // Convenience wrappers with safe fallbacks
    public static ParticleOptions sandstormParticle() {
        // If neither cataclysm:sandstorm nor cataclysm:sand_storm yields a usable particle, the
        // vanilla cloud particle is returned.
        return particle("sandstorm", "sand_storm").orElse(ParticleTypes.CLOUD);
    }

    public static ParticleOptions cursedFlameParticle() {
        return particle("cursed_flame", "cursedflame").orElse(ParticleTypes.SOUL_FIRE_FLAME);
    }
}
