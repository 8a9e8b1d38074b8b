// Stand-in for Minecraft's ParticleTypes.
package net.minecraft.core.particles;

/**
 * Only two of Minecraft's many particle types are defined here.
 */
public class ParticleTypes {
    public static final SimpleParticleType CLOUD = new SimpleParticleType();
    public static final SimpleParticleType SOUL_FIRE_FLAME = new SimpleParticleType();
}
