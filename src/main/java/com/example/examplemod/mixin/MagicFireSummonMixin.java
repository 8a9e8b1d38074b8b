/*
 * Replaces a fire summon's removal handler so that, when the summon is destroyed, its summoning
 * server player's summon timer effect drops one level, or is removed once it would fall below
 * zero. If the summon was discarded rather than killed, the player also gets a chat message naming
 * it.
 */
package com.example.examplemod.mixin;

import com.gametechbc.traveloptics.api.entity.mobs.MagicFireSummon;

import io.redspace.ironsspellbooks.effect.SummonTimer;
import io.redspace.ironsspellbooks.entity.mobs.IMagicSummon;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundUpdateMobEffectPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.registries.DeferredHolder;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

@SuppressWarnings("ALL")
@Mixin(value = MagicFireSummon.class, remap = false)
public interface MagicFireSummonMixin {

    /**
     * Lowers the summoner's summon timer and tells them when the summon was discarded.
     */
    @Overwrite
    default void onRemovedHelper(Entity self, DeferredHolder<MobEffect, SummonTimer> summonTimerEffect) {
        // A null reason means the entity is not actually being removed, so nothing changes.
        Entity.RemovalReason reason = self.getRemovalReason();
        if (reason == null) return;

        Entity summonerEntity;
        // If this cannot be cast to IMagicSummon or the lookup throws, the method quietly does
        // nothing.
        try { summonerEntity = ((IMagicSummon) this).getSummoner(); } catch (Throwable t) { return; }

        if (summonerEntity instanceof ServerPlayer player) {
            // Only destroying reasons (killed or discarded) lower the count; chunk unloads and
            // dimension changes leave it unchanged.
            if (reason.shouldDestroy()) {
                MobEffectInstance current = player.getEffect(summonTimerEffect);
                if (current != null) {
                    MobEffectInstance updated = new MobEffectInstance(
                            summonTimerEffect, current.getDuration(), current.getAmplifier() - 1,
                            false, false, true
                    );
                    // Example: amplifier 2 becomes 1 and is kept; amplifier 0 becomes -1, so the
                    // effect is removed.
                    if (updated.getAmplifier() >= 0) {
                        // Writing the map directly does not notify the client, so the next line
                        // sends the update packet by hand.
                        player.getActiveEffectsMap().put(summonTimerEffect, updated);
                        player.connection.send(new ClientboundUpdateMobEffectPacket(player.getId(), updated, false));
                    } else {
                        player.removeEffect(summonTimerEffect);
                    }
                }
            }
            if (reason.equals(Entity.RemovalReason.DISCARDED)) {
                player.sendSystemMessage(
                        Component.translatable("ui.traveloptics.fire_summon_despawn_message",
                                self.getDisplayName())
                );
            }
        }
    }
}
