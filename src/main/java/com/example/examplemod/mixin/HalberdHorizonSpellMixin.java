/*
 * Replaces the Halberd Horizon spell's cast sounds and its cast effect. Both sound getters are
 * cancelled at HEAD and return whatever CataclysmCompat.sound resolves for two candidate names.
 * onCast is cancelled on both sides. On the server it first places concentric rings of Phantom
 * Halberd entities, built by reflection, around the caster. The constructor lookup is cached in a
 * static field shared by every cast.
 */
package com.example.examplemod.mixin;

import com.example.examplemod.compat.CataclysmCompat;
import com.gametechbc.traveloptics.api.particle.ParticleDirection;
import com.gametechbc.traveloptics.api.particle.SphereParticleManager;
import com.gametechbc.traveloptics.spells.ice.HalberdHorizonSpell;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.util.CameraShakeData;
import io.redspace.ironsspellbooks.api.util.CameraShakeManager;

import java.lang.reflect.Constructor;
import java.util.Optional;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Remaps Halberd Horizon sounds and casting to Cataclysm Phantom Halberds. */
@Mixin(value = HalberdHorizonSpell.class)
public abstract class HalberdHorizonSpellMixin {

    /**
     * Shared by every spell instance and set only by a successful lookup, so it stays null while
     * the class or constructor cannot be found.
     */
    @Unique private static Constructor<?> TOISS$PHANTOM_HALBERD_CTOR;

    /** Looks up the Phantom Halberd constructor by reflection; null if Cataclysm is not present. */
    @Unique
    private static Constructor<?> toiss$getCtor() {
        // A failed lookup leaves the field null, so each later cast repeats Class.forName and
        // getConstructor rather than remembering the failure.
        if (TOISS$PHANTOM_HALBERD_CTOR != null) return TOISS$PHANTOM_HALBERD_CTOR;
        try {
            Class<?> c = Class.forName("com.github.L_Ender.cataclysm.entity.projectile.Phantom_Halberd_Entity");
            TOISS$PHANTOM_HALBERD_CTOR = c.getConstructor(
                    Level.class,
                    double.class, double.class, double.class,
                    float.class, int.class, LivingEntity.class, float.class
            );
        } catch (Throwable t) {
            TOISS$PHANTOM_HALBERD_CTOR = null;
        }
        return TOISS$PHANTOM_HALBERD_CTOR;
    }

    /** Cataclysm flame-burst for start of cast. */
    @Inject(method = "getCastStartSound", at = @At("HEAD"), cancellable = true)
    private void toiss$startSound(CallbackInfoReturnable<Optional<SoundEvent>> cir) {
        // Setting the return value at HEAD skips the spell's own getter, so its start sound is
        // never used; the Optional from CataclysmCompat.sound is returned as is.
        cir.setReturnValue(CataclysmCompat.sound("flame_burst", "flameburst"));
    }

    /** Cataclysm Maledictus roar for finish of cast. */
    @Inject(method = "getCastFinishSound", at = @At("HEAD"), cancellable = true)
    private void toiss$finishSound(CallbackInfoReturnable<Optional<SoundEvent>> cir) {
        cir.setReturnValue(CataclysmCompat.sound("maledictus_short_roar", "maledictus_shortroar"));
    }

    /** On the server, spawns rings of Cataclysm Phantom Halberds around the caster instead of the original cast.
     * The client does nothing. */
    @Inject(method = "onCast", at = @At("HEAD"), cancellable = true)
    private void toiss$onCast(Level level, int spellLevel, LivingEntity caster, CastSource castSource, MagicData data, CallbackInfo ci) {
        // Cancelling here stops the original onCast body from running on the client too; only the
        // server branch below spawns anything.
        if (level.isClientSide) {
            // Nothing to do on the client.
            ci.cancel();
            return;
        }

        // === Server-side spawn ===
        ParticleOptions p = CataclysmCompat.particle("phantom_wing_flame")
                .orElse(ParticleTypes.SOUL_FIRE_FLAME);
        // One more ring than the spell level: level 1 gives 2 rings, level 5 gives 6.
        int rings        = spellLevel + 1;
        int basePoints   = 8;
        float radiusStart= 1.5f;
        float radiusStep = 1.0f;
        double offsetAlt = Math.PI / 8;
        float damage     = 1.0f;

        // Camera shake just once
        CameraShakeManager.addCameraShake(new CameraShakeData(25, caster.position(), 12f));

        // When this is null no halberds are made, but the particles still spawn and the original
        // cast is still skipped.
        Constructor<?> ctor = toiss$getCtor();

        for (int i = 0; i < rings; i++) {
            // For spellLevel 1, ring 0 has 8 points, delay 0, radius 1.5 and no rotation. Ring 1
            // has 12 points, delay 3, radius 2.5 and is rotated by π/8, for 20 halberds in all.
            int points     = basePoints + i * 4;
            int delay      = i * 3;
            double radius  = radiusStart + i * radiusStep;
            boolean alt    = (i % 2 == 1);

            for (int j = 0; j < points; j++) {
                // Points are evenly spaced in radians; e.g. ring 0 with j = 2 gives theta = π/2,
                // so that halberd sits at the caster's x and 1.5 blocks toward +z.
                double theta = 2 * Math.PI * j / points + (alt ? offsetAlt : 0);
                double x = caster.getX() + radius * Math.cos(theta);
                double y = caster.getY();
                double z = caster.getZ() + radius * Math.sin(theta);

                if (ctor != null) {
                    try {
                        // The angle goes in as a float in radians; any exception from constructing
                        // or adding is swallowed, so that point is skipped and the loop continues.
                        Object obj = ctor.newInstance(level, x, y, z, (float) theta, delay, caster, damage);
                        level.addFreshEntity((Entity) obj);
                    } catch (Throwable ignored) { }
                }
                // Runs once per point whether or not a halberd was made, and is given the caster
                // rather than x, y, z.
                SphereParticleManager.spawnParticles(level, caster, 3, p, ParticleDirection.OUTWARD, 3.5);
            }
        }

        // Skip the original cast logic
        ci.cancel();
    }

}
