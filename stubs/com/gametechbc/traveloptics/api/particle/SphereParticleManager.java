// Stand-in for TravelOptics' SphereParticleManager: adds the particles to the level, no rendering.
package com.gametechbc.traveloptics.api.particle;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class SphereParticleManager {
    public static void spawnParticles(Level level, LivingEntity entity, int quantity, ParticleOptions particle,
            ParticleDirection direction, double radius) {
        for (int i = 0; i < quantity; i++) {
            level.particles.add(particle);
        }
    }
}
