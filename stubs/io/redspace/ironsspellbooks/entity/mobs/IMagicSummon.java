// Stand-in for Iron's Spells 'n Spellbooks' IMagicSummon: a summon's summoner is its owner in SummonManager.
package io.redspace.ironsspellbooks.entity.mobs;

import io.redspace.ironsspellbooks.capabilities.magic.SummonManager;

import net.minecraft.world.entity.Entity;

public interface IMagicSummon {
    default Entity getSummoner() { return SummonManager.getOwner((Entity) this); }
}
