/*
 * Creates a mob of a class named at run time by calling its (Level, LivingEntity) constructor.
 */
package com.example.examplemod.compat;

import java.lang.reflect.Constructor;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/** Reflective spawning of mobs by class name, via a (Level, LivingEntity) constructor. */
public final class ReflectiveSummons {
    private ReflectiveSummons() {}

    public static Mob spawnMob(String className, Level level, LivingEntity caster) {
        try {
            Class<?> cls = Class.forName(className);
            // getConstructor finds only a public constructor with exactly these parameter types.
            Constructor<?> ctor = cls.getConstructor(Level.class, LivingEntity.class);
            Object obj = ctor.newInstance(level, caster);

            if (obj instanceof Mob mob) {
                return mob;
            }
            // Thrown inside the try, so the catch below rewraps it; every failure reaches the
            // caller as a RuntimeException naming the class.
            throw new IllegalStateException(className + " n'est pas un Mob: " + obj.getClass());
        } catch (Throwable t) {
            throw new RuntimeException("Impossible de spawn " + className, t);
        }
    }
}
