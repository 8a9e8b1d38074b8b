package com.example.examplemod;

import static java.util.stream.Collectors.counting;
import static java.util.stream.Collectors.groupingBy;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gametechbc.traveloptics.api.entity.mobs.*;
import com.gametechbc.traveloptics.entity.mobs.SummonedMob;
import com.gametechbc.traveloptics.spells.ice.HalberdHorizonSpell;
import com.github.L_Ender.cataclysm.entity.projectile.Phantom_Halberd_Entity;
import com.github.L_Ender.cataclysm.init.ModParticle;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.util.CameraShakeData;
import io.redspace.ironsspellbooks.api.util.CameraShakeManager;
import io.redspace.ironsspellbooks.capabilities.magic.SummonManager;
import io.redspace.ironsspellbooks.effect.SummonTimer;
import io.redspace.ironsspellbooks.network.SyncCameraShakePacket;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundUpdateMobEffectPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.registries.DeferredHolder;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MixinTest {
    /**
     * Wraps a directly built SummonTimer, so the same holder is both the key seeded into owners'
     * effect maps and the effect passed to onRemovedHelper.
     */
    static final DeferredHolder<MobEffect, SummonTimer> TIMER = new DeferredHolder<>(new SummonTimer());
    static final ServerLevel LEVEL = new ServerLevel();

    @BeforeAll
    static void boot() throws Throwable {
        Game.boot();
    }

    /** A summon whose removal calls its type's onRemovedHelper, as TravelOptics' summons do. */
    abstract static class Summon extends SummonedMob {
        Summon() {
            // Every summon gets a fresh caster of its own; the owner under test is set later
            // through SummonManager, so the two are different entities.
            super(LEVEL, new ServerPlayer(LEVEL, "Caster"));
        }

        /**
         * Each subclass forwards this to the onRemovedHelper of the interface it implements.
         */
        abstract void removed();
    }

    static class Abyssal extends Summon implements MagicAbyssalSummon { void removed() { onRemovedHelper(this, TIMER); } }
    static class Candy extends Summon implements MagicCandySummon { void removed() { onRemovedHelper(this, TIMER); } }
    static class Cursed extends Summon implements MagicCursedSummon { void removed() { onRemovedHelper(this, TIMER); } }
    static class Dinosaur extends Summon implements MagicDinosaurSummon { void removed() { onRemovedHelper(this, TIMER); } }
    static class Electric extends Summon implements MagicElectricSummon { void removed() { onRemovedHelper(this, TIMER); } }
    static class Fire extends Summon implements MagicFireSummon { void removed() { onRemovedHelper(this, TIMER); } }
    static class Forlorn extends Summon implements MagicForlornSummon { void removed() { onRemovedHelper(this, TIMER); } }
    static class Fossil extends Summon implements MagicFossilSummon { void removed() { onRemovedHelper(this, TIMER); } }

    /**
     * getSummoner throws here, which removalBranches uses to check that a failing owner lookup
     * changes nothing.
     */
    static class Throwing extends Abyssal {
        @Override
        public Entity getSummoner() { throw new IllegalStateException("no summoner"); }
    }

    private static void remove(Summon summon, LivingEntity owner, int amplifier, Entity.RemovalReason reason) {
        // Duration 200 at the given amplifier; a put into the map replaces any timer left by an
        // earlier call, so each removal starts from this amplifier.
        owner.getActiveEffectsMap().put(TIMER, new MobEffectInstance(TIMER, 200, amplifier, false, false, true));
        SummonManager.setOwner(summon, owner);
        // A null reason leaves the summon unremoved, the case where the helper must leave the
        // timer alone.
        if (reason != null) summon.remove(reason);
        summon.removed();
    }

    @Test
    void eachDiscardedSummonLowersItsPlayersTimerAndTellsThePlayer() {
        // Covers each of the eight summon interfaces, each with a new owner so that packets and
        // messages from one summon do not mix with another's.
        for (Summon summon : List.of(new Abyssal(), new Candy(), new Cursed(), new Dinosaur(), new Electric(), new Fire(),
                new Forlorn(), new Fossil())) {
            ServerPlayer player = new ServerPlayer(LEVEL, "Owner");
            remove(summon, player, 2, Entity.RemovalReason.DISCARDED);
            // The lowercased class name, such as abyssal, is the part that varies in the expected
            // translation key.
            String type = summon.getClass().getSimpleName().toLowerCase();
            // Amplifier 2 drops by one to 1.
            assertEquals(1, player.getEffect(TIMER).getAmplifier(), type);
            // The first packet sent tells the client the owner's new timer, with amplifier 1.
            ClientboundUpdateMobEffectPacket packet = (ClientboundUpdateMobEffectPacket) player.connection.sent.get(0);
            assertEquals(player.getId(), packet.entityId());
            assertEquals(1, packet.effect().getAmplifier());
            Component message = player.messages.get(0);
            assertEquals("ui.traveloptics." + type + "_summon_despawn_message", message.getString());
            // The despawn message carries the summon's display name as its only argument.
            assertEquals(List.of(summon.getDisplayName()), message.args());
        }
    }

    @Test
    void removalBranches() {
        ServerPlayer player = new ServerPlayer(LEVEL, "Owner");
        // At amplifier 0 there is nothing to lower, so the timer is removed entirely.
        remove(new Abyssal(), player, 0, Entity.RemovalReason.DISCARDED);
        assertNull(player.getEffect(TIMER));
        // A killed summon lowers the timer too, from 1 to 0; across these two removals the player
        // gets exactly one message.
        remove(new Abyssal(), player, 1, Entity.RemovalReason.KILLED);
        assertEquals(0, player.getEffect(TIMER).getAmplifier());
        assertEquals(1, player.messages.size());

        // Neither a summon that was never removed nor one whose getSummoner throws lowers the
        // timer: it stays at the 1 the helper seeded, and across all four removals the player has
        // received one packet and one message.
        remove(new Abyssal(), player, 1, null);
        remove(new Throwing(), player, 1, Entity.RemovalReason.DISCARDED);
        assertEquals(1, player.getEffect(TIMER).getAmplifier());
        assertEquals(1, player.connection.sent.size());
        assertEquals(1, player.messages.size());
        // An owner that is a plain Mob, not a player, keeps its amplifier of 1 after a discard.
        Mob mobOwner = new Mob(LEVEL);
        remove(new Abyssal(), mobOwner, 1, Entity.RemovalReason.DISCARDED);
        assertEquals(1, mobOwner.getEffect(TIMER).getAmplifier());
    }

    @Test
    void halberdHorizonCastsRingsOfPhantomHalberdsWithCataclysmSounds() {
        HalberdHorizonSpell spell = new HalberdHorizonSpell();
        assertEquals("flame_burst", spell.getCastStartSound().orElseThrow().location().path());
        assertEquals("maledictus_short_roar", spell.getCastFinishSound().orElseThrow().location().path());

        ServerLevel level = new ServerLevel();
        ServerPlayer caster = new ServerPlayer(level, "Caster");
        caster.setPos(10, 64, -5);
        // The shake list is static and shared across tests, so its size is taken before the cast
        // and compared afterwards.
        int shakes = CameraShakeManager.cameraShakeData.size();
        // Spell level 2, cast by a caster at (10, 64, -5).
        spell.onCast(level, 2, caster, CastSource.SPELLBOOK, new MagicData());
        assertTrue(level.entities.stream().allMatch(e -> e instanceof Phantom_Halberd_Entity && e.getY() == 64));
        // Groups the halberds by horizontal distance from the caster, rounded to one decimal; for
        // example, a halberd at (11.5, 64, -5) falls into the 1.5 group.
        Map<Double, Long> ringSizes = level.entities.stream()
                .collect(groupingBy(e -> Math.round(Math.hypot(e.getX() - 10, e.getZ() + 5) * 10) / 10.0, counting()));
        // Three rings, at radii 1.5, 2.5 and 3.5, holding 8, 12 and 16 halberds: 36 in all.
        assertEquals(Map.of(1.5, 8L, 2.5, 12L, 3.5, 16L), ringSizes);
        assertEquals(shakes + 1, CameraShakeManager.cameraShakeData.size());
        assertEquals(new Vec3(10, 64, -5), CameraShakeManager.cameraShakeData.get(shakes).origin());
        // Three phantom wing flame particles per halberd: 36 * 3 = 108.
        assertEquals(36 * 3, level.particles.size());
        assertTrue(level.particles.stream().allMatch(p -> p == ModParticle.PHANTOM_WING_FLAME.get()));

        Level client = new Level(true);
        spell.onCast(client, 2, caster, CastSource.SPELLBOOK, new MagicData());
        assertTrue(client.entities.isEmpty());
        assertEquals(0, spell.ownCasts);
    }

    @Test
    void cameraShakePacketWritesItsOwnCopyWhileTheSharedListChanges() {
        CameraShakeData shake = new CameraShakeData(25, new Vec3(1, 2, 3), 12f);
        ArrayList<CameraShakeData> shared = new ArrayList<>(List.of(shake, shake));
        // Adds another shake to the shared list on every float written, so the list grows while
        // the packet is being written.
        FriendlyByteBuf buf = new FriendlyByteBuf() {
            @Override
            public void writeFloat(float value) {
                super.writeFloat(value);
                shared.add(shake);
            }
        };
        new SyncCameraShakePacket(shared).write(buf);
        // Only the size 2 and the two shakes present at construction are written, though the list
        // has grown to four by the end; iterating the live ArrayList while it grows would throw
        // ConcurrentModificationException.
        assertEquals(List.of(2, 25, new Vec3(1, 2, 3), 12f, 25, new Vec3(1, 2, 3), 12f), buf.written);
    }
}
