package com.example.examplemod;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;

/** Résout à runtime une particle de Cataclysm, sinon fallback vanilla. */
public final class CataclysmParticles {
    private static volatile ParticleOptions sandstorm;

    private CataclysmParticles() {}

    public static ParticleOptions sandstormOrFallback() {
        ParticleOptions cached = sandstorm;
        if (cached != null) return cached;

        SimpleParticleType type = ParticleTypes.CLOUD; // fallback safe
        try {
            Class<?> modParticle = Class.forName("com.github.L_Ender.cataclysm.init.ModParticle");
            Field f = modParticle.getDeclaredField("SANDSTORM");
            Object deferredHolder = f.get(null); // DeferredHolder<ParticleType<?>, ? extends ParticleType<?>>

            // Appelle .get() via réflexion pour éviter de linker DeferredHolder à la compilation
            Method get = deferredHolder.getClass().getMethod("get");
            Object particle = get.invoke(deferredHolder);

            if (particle instanceof ParticleOptions po) {
                sandstorm = po;
                return po;
            }
        } catch (Throwable ignored) {
            // si Cataclysm n'est pas présent ou si la structure a changé, on fallback
        }

        sandstorm = type;
        return type;
    }
}
