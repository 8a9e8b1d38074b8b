/*
 * Covers how the mod binds a TravelOptics summon to its owner in SummonManager. Binding happens at
 * once when the owner is found; otherwise the summon goes into a retry queue that server ticks
 * drain, capped by Config.MAX_RETRY_TICKS. Tests set static Config values and put them back,
 * because every test class shares one booted game.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gametechbc.traveloptics.Summons;
import com.gametechbc.traveloptics.entity.mobs.SummonedMob;

import io.redspace.ironsspellbooks.capabilities.magic.SummonManager;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.neoforged.fml.event.config.ModConfigEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class OwnerBindingTest {
    /**
     * JUnit makes a new test instance for each method by default, so each test gets its own level
     * and owner.
     */
    private final ServerLevel level = new ServerLevel();
    private final ServerPlayer player = new ServerPlayer(level, "Owner");

    @BeforeAll
    static void boot() throws Throwable {
        Game.boot();
    }

    /** A summon of another mod. */
    static class OtherModSummon extends SummonedMob {
        OtherModSummon(Level level, LivingEntity summoner) {
            super(level, summoner);
        }
    }

    @Test
    void summonWhoseOwnerJoinsLaterIsBoundOnALaterTick() {
        SummonedMob summon = new SummonedMob(level, player);
        level.addFreshEntity(summon);
        // The owner is not in the level yet, so the summon is queued instead of bound.
        assertNull(SummonManager.getOwner(summon));
        level.addNewPlayer(player);
        // One tick retries the queue and now finds the player.
        Game.tick(1);
        assertSame(player, SummonManager.getOwner(summon));
    }

    @Test
    void queuedSummonLeavesTheQueueWhenRemovedOrAfterMaxRetryTicks() throws Throwable {
        SummonedMob removed = new SummonedMob(level, player);
        SummonedMob late = new SummonedMob(level, player);
        level.addFreshEntity(removed);
        // Removed before any tick, so the queue must drop it rather than bind it later.
        removed.remove(Entity.RemovalReason.DISCARDED);
        Config.MAX_RETRY_TICKS.set(20);
        level.addFreshEntity(late);
        // Nineteen ticks stay under the limit of 20, so nothing gives up; the twentieth tick
        // reaches the limit and logs the give-up line.
        assertFalse(Game.log(() -> Game.tick(19)).contains("giving up"));
        assertTrue(Game.log(() -> Game.tick(1)).contains("Failed to bind owner for SummonedMob after 20 ticks - giving up"));
        // Put back so that other tests are not affected by the short limit.
        Config.MAX_RETRY_TICKS.set(60);
        // With the player now present, a tick binds neither summon, which shows that both have
        // left the queue.
        level.addNewPlayer(player);
        Game.tick(1);
        assertNull(SummonManager.getOwner(removed));
        assertNull(SummonManager.getOwner(late));
    }

    @Test
    void clientJoinsOtherModsEntitiesNonSummonsAndOwnedSummonsAreLeftAlone() {
        level.addNewPlayer(player);
        // A client-side level is ignored, even though the summon and its owner are both valid.
        Level client = new Level(true);
        SummonedMob onClient = new SummonedMob(client, player);
        client.addFreshEntity(onClient);
        OtherModSummon other = new OtherModSummon(level, player);
        Summons.NotASummon notASummon = new Summons.NotASummon(level, player);
        SummonedMob owned = new SummonedMob(level, player);
        ServerPlayer firstOwner = new ServerPlayer(level, "First");
        // An owner set beforehand must not be replaced by the summoner recorded in summonerUUID.
        SummonManager.setOwner(owned, firstOwner);
        level.addFreshEntity(other);
        level.addFreshEntity(notASummon);
        level.addFreshEntity(owned);
        // The tick gives any retry its chance, so the nulls below do not come from a missing tick.
        Game.tick(1);
        assertNull(SummonManager.getOwner(onClient));
        assertNull(SummonManager.getOwner(other));
        assertNull(SummonManager.getOwner(notASummon));
        assertSame(firstOwner, SummonManager.getOwner(owned));
    }

    @Test
    void ownerIsFoundThroughFallbackFieldsAndThePlayerList() {
        // The player is added straight to the players list, not through addNewPlayer, so the
        // lookup has to find it there.
        level.players.add(player);
        // Only MasterSummon needs this extra field name; CasterSummon's casterUUID is found with
        // no configuration.
        Config.ADDITIONAL_FIELD_NAMES.set(List.of("masterUUID"));
        List<Entity> summons = List.of(new SummonedMob(level, player), new Summons.CasterSummon(level, player),
                new Summons.MasterSummon(level, player));
        summons.forEach(level::addFreshEntity);
        // Cleared before asserting, so the bindings below had to be made when each summon was
        // added.
        Config.ADDITIONAL_FIELD_NAMES.set(List.of());
        summons.forEach(summon -> assertSame(player, SummonManager.getOwner(summon)));
    }

    @Test
    void settingsTurnBindingOffAndDebugLinesOn() throws Throwable {
        level.addNewPlayer(player);
        // Disabled while the summon joins, so it is neither bound nor queued; re-enabling and then
        // ticking do not bind it later.
        Config.ENABLE_COMPATIBILITY.set(false);
        SummonedMob summon = new SummonedMob(level, player);
        level.addFreshEntity(summon);
        Config.ENABLE_COMPATIBILITY.set(true);
        Game.tick(1);
        assertNull(SummonManager.getOwner(summon));

        String debugLine = "is not an IMagicSummon";
        Config.ENABLE_DEBUG_LOGGING.set(false);
        // Each change to the debug setting is followed by a Reloading event on the mod's bus,
        // through which the mod takes up the new value.
        Game.container.getEventBus().post(new ModConfigEvent.Reloading());
        // A NotASummon is rejected with this debug line only while debug logging is on.
        assertFalse(Game.log(() -> level.addFreshEntity(new Summons.NotASummon(level, player))).contains(debugLine));
        Config.ENABLE_DEBUG_LOGGING.set(true);
        Game.container.getEventBus().post(new ModConfigEvent.Reloading());
        assertTrue(Game.log(() -> level.addFreshEntity(new Summons.NotASummon(level, player))).contains(debugLine));
    }
}
