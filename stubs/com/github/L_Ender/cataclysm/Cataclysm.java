// Stand-in for L_Ender's Cataclysm: on load it registers its sounds and particles under cataclysm:.
package com.github.L_Ender.cataclysm;

import com.github.L_Ender.cataclysm.init.ModParticle;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.fml.common.Mod;

@Mod("cataclysm")
public class Cataclysm {
    public Cataclysm() {
        // Only these two sound ids are registered, far fewer than the Cataclysm mod registers.
        for (String path : new String[] {"flame_burst", "maledictus_short_roar"}) {
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath("cataclysm", path);
            Registry.register(BuiltInRegistries.SOUND_EVENT, id, new SoundEvent(id));
        }
        ModParticle.SANDSTORM.get();
    }
}
