// Stand-in for a TravelOptics summon: it keeps its summoner's UUID, as TravelOptics' summons do.
package com.gametechbc.traveloptics.entity.mobs;

import io.redspace.ironsspellbooks.entity.mobs.IMagicSummon;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class SummonedMob extends Mob implements IMagicSummon {
    protected UUID summonerUUID;

    public SummonedMob(Level level, LivingEntity summoner) {
        super(level);
        summonerUUID = summoner.getUUID();
        setPos(summoner.getX(), summoner.getY(), summoner.getZ());
    }
}
