package com.gametechbc.traveloptics;

import io.redspace.ironsspellbooks.entity.mobs.IMagicSummon;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/** TravelOptics-like entities that only the tests need. */
public final class Summons {
    /** Keeps its summoner under one of the alternative field names. */
    public static class CasterSummon extends Mob implements IMagicSummon {
        /**
         * casterUUID is found without any config entry, unlike masterUUID.
         */
        UUID casterUUID;

        public CasterSummon(Level level, LivingEntity caster) {
            super(level);
            casterUUID = caster.getUUID();
        }
    }

    /** Keeps its summoner under a name known only from the config. */
    public static class MasterSummon extends Mob implements IMagicSummon {
        /**
         * masterUUID is found only when it is listed in ADDITIONAL_FIELD_NAMES.
         */
        UUID masterUUID;

        public MasterSummon(Level level, LivingEntity master) {
            super(level);
            masterUUID = master.getUUID();
        }
    }

    /** Neither a summon nor a mob, though it keeps a summoner UUID. */
    public static class NotASummon extends Entity {
        /**
         * It has the usual summonerUUID, but because it is not an IMagicSummon binding skips it
         * and spawnMob rejects it.
         */
        UUID summonerUUID;

        public NotASummon(Level level, LivingEntity caster) {
            super(level);
            summonerUUID = caster.getUUID();
        }
    }
}
