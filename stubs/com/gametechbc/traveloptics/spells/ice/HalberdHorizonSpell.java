// Stand-in for TravelOptics' HalberdHorizonSpell: its own sounds are none, its own cast only counts itself.
package com.gametechbc.traveloptics.spells.ice;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.CastSource;

import java.util.Optional;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class HalberdHorizonSpell {
    public int ownCasts;

    public Optional<SoundEvent> getCastStartSound() { return Optional.empty(); }
    public Optional<SoundEvent> getCastFinishSound() { return Optional.empty(); }

    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        ownCasts++;
    }
}
