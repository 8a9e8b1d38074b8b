// Stand-in for L_Ender's Cataclysm's Phantom_Halberd_Entity: placed where it is made, no behaviour.
package com.github.L_Ender.cataclysm.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Phantom_Halberd_Entity extends Entity {
    public Phantom_Halberd_Entity(Level level, double x, double y, double z, float yRot, int warmupDelay, LivingEntity caster, float damage) {
        super(level);
        setPos(x, y, z);
    }
}
