// Stand-in for Iron's Spells 'n Spellbooks' SummonTimer effect.
package io.redspace.ironsspellbooks.effect;

import net.minecraft.world.effect.MobEffect;

public class SummonTimer extends MobEffect {
}
