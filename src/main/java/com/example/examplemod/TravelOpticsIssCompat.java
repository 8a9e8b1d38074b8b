/*
 * Gives owners to summoned entities from one package that join a server level with no owner
 * recorded in the spell library's SummonManager. A join first tries to bind at once; if that
 * fails, the entity goes into PENDING with a tick budget from Config, and every server tick
 * retries until an owner is found, the entity is gone, or the budget runs out. The owner is looked
 * up through a declared getSummoner method, then the IMagicSummon interface, then UUID fields
 * found up the class hierarchy and resolved in the ServerLevel. Config also decides whether any of
 * this runs and whether debug lines are logged.
 */
package com.example.examplemod;

import com.mojang.logging.LogUtils;

import io.redspace.ironsspellbooks.capabilities.magic.SummonManager;
import io.redspace.ironsspellbooks.entity.mobs.IMagicSummon;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.config.Configurator;
import org.slf4j.Logger;

@Mod(TravelOpticsIssCompat.MODID)
public final class TravelOpticsIssCompat {
    /**
     * The client entry class uses this id as well, so both classes load under the same mod.
     */
    public static final String MODID = "travelopticspatch";
    private static final Logger LOGGER = LogUtils.getLogger();

    // Map entity => remaining ticks
    private static final Map<Entity, Integer> PENDING = new ConcurrentHashMap<>();

    public TravelOpticsIssCompat(IEventBus modEventBus, ModContainer modContainer) {
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        // Both loading and reloading call onConfig, so turning debug logging on or off takes
        // effect without a restart.
        modEventBus.addListener(ModConfigEvent.Loading.class, TravelOpticsIssCompat::onConfig);
        modEventBus.addListener(ModConfigEvent.Reloading.class, TravelOpticsIssCompat::onConfig);
        // Registering the instance, not the class, is needed because onEntityJoin and onServerTick
        // are instance methods.
        NeoForge.EVENT_BUS.register(this);
        LOGGER.info("TravelOptics ISS compat loaded - ready to patch summons");
    }

    /** Lets the mod's debug lines through when enableDebugLogging is on, else the log's own level applies. */
    private static void onConfig(ModConfigEvent event) {
        Configurator.setLevel(TravelOpticsIssCompat.class.getPackageName(), Config.ENABLE_DEBUG_LOGGING.get() ? Level.DEBUG : null);
    }

    /**
     * LOWEST priority runs this after other join listeners, so an owner they set is already
     * visible to the getOwner check below.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onEntityJoin(EntityJoinLevelEvent event) {
        // Binding happens only on the server, since the lookups below need a ServerLevel and the
        // retry queue is driven by server ticks.
        if (event.getLevel().isClientSide()) return;
        if (!Config.ENABLE_COMPATIBILITY.get()) return;
        Entity e = event.getEntity();

        String cn = e.getClass().getName();
        // Only the package prefix is checked, so subclasses declared in other packages are
        // skipped.
        if (!cn.startsWith("com.gametechbc.traveloptics.")) return; // seulement TravelOptics
        if (!(e instanceof IMagicSummon)) {
            LOGGER.debug("TravelOptics entity {} is not an IMagicSummon", cn);
            return;
        }

        // Déjà bindé ?
        if (SummonManager.getOwner(e) != null) {
            LOGGER.debug("Entity {} already has owner", e.getClass().getSimpleName());
            return;
        }

        LOGGER.info("Detected TravelOptics summon: {}, attempting to bind owner", e.getClass().getSimpleName());

        // Try dès maintenant (si summonerUUID déjà posé au serveur avant sync)
        if (tryBindOwner(e)) {
            LOGGER.info("Successfully bound owner immediately for {}", e.getClass().getSimpleName());
            return;
        }

        // The map is keyed by entity, so an entity that joins again before it binds has its budget
        // reset to the full count.
        LOGGER.info("Queuing {} for retry (max {} ticks)", e.getClass().getSimpleName(), Config.MAX_RETRY_TICKS.get());
        // En attente : on retente à chaque tick jusqu'à MAX_RETRY_TICKS (UUID pas encore dispo)
        PENDING.put(e, Config.MAX_RETRY_TICKS.get());
    }

    @SubscribeEvent
    public void onServerTick(ServerTickEvent.Post event) {
        // Returns early so no iterator is made on ticks with nothing queued.
        if (PENDING.isEmpty()) return;

        // Removing through the iterator and calling setValue on the entry both write back into the
        // concurrent map.
        Iterator<Map.Entry<Entity, Integer>> it = PENDING.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Entity, Integer> en = it.next();
            Entity summon = en.getKey();
            int left = en.getValue();

            // Dead or removed summons leave the queue at once instead of using up their remaining
            // retries.
            if (summon == null || summon.isRemoved() || !summon.isAlive()) {
                LOGGER.debug("Removing dead/removed entity from pending queue");
                it.remove();
                continue;
            }

            // Another listener or mod bound the owner after this entity was queued, so there is
            // nothing left to do.
            if (SummonManager.getOwner(summon) != null) {
                LOGGER.info("Owner was resolved externally for {}", summon.getClass().getSimpleName());
                it.remove();
                continue;
            }

            if (tryBindOwner(summon)) {
                LOGGER.info("Successfully bound owner after retry for {}", summon.getClass().getSimpleName());
                it.remove();
                continue;
            }

            // With MAX_RETRY_TICKS at 3 the entry starts at 3; failed ticks store 2 and then 1,
            // and the third failed tick brings it to 0 and drops it, so there are three tick
            // retries after the join attempt.
            if (--left <= 0) {
                LOGGER.warn("Failed to bind owner for {} after {} ticks - giving up", summon.getClass().getSimpleName(), Config.MAX_RETRY_TICKS.get());
                it.remove();
            } else {
                en.setValue(left);
            }
        }
    }

    /**
     * Returns false outside a ServerLevel, which makes a join attempt fall back to the queue.
     */
    private static boolean tryBindOwner(Entity summon) {
        if (!(summon.level() instanceof ServerLevel)) return false;

        Entity owner = resolveOwnerTravelOpticsStyle(summon);
        if (owner == null) {
            LOGGER.debug("Could not resolve owner for {}", summon.getClass().getSimpleName());
            return false;
        }

        // Once stored, later getOwner checks return this owner, so the join and tick handlers stop
        // retrying.
        SummonManager.setOwner(summon, owner);
        LOGGER.info("Successfully bound {} to owner {}", summon.getClass().getSimpleName(), owner.getName().getString());
        return true;
    }

    /**
     * Tries four ways in a fixed order and returns the first non-null owner, or null when all
     * fail; each step catches its own errors so a failure falls through to the next step.
     */
    private static Entity resolveOwnerTravelOpticsStyle(Entity summon) {
        // 1) Tentative: getSummoner() déclaré sur la classe (même non public)
        try {
            // getDeclaredMethod looks only at the summon's own class, not its superclasses; a
            // missing method falls through silently, while other errors are logged as warnings.
            Method m = summon.getClass().getDeclaredMethod("getSummoner");
            m.setAccessible(true);
            Object res = m.invoke(summon);
            if (res instanceof Entity e2) {
                LOGGER.debug("Found owner via getSummoner() for {}", summon.getClass().getSimpleName());
                return e2;
            }
        } catch (NoSuchMethodException ignored) {
            // Method doesn't exist, continue to next approach
        } catch (Throwable t) {
            LOGGER.warn("Error calling getSummoner on {}: {}", summon.getClass().getName(), t.getMessage());
        }

        // 2) Alternative: Check if it implements IMagicSummon interface
        try {
            // A null result here falls through to the field-based lookups.
            if (summon instanceof IMagicSummon magicSummon) {
                Entity res = magicSummon.getSummoner();
                if (res != null) {
                    LOGGER.debug("Found owner via IMagicSummon interface for {}", summon.getClass().getSimpleName());
                    return res;
                }
            }
        } catch (Throwable t) {
            LOGGER.warn("Error via IMagicSummon interface: {}", t.getMessage());
        }

        // 3) Tentative: Primary field summonerUUID
        try {
            // findField also searches superclasses, so a summonerUUID declared in a parent class
            // is found.
            Field f = findField(summon.getClass(), "summonerUUID");
            if (f != null) {
                f.setAccessible(true);
                Object uuidObj = f.get(summon);
                if (uuidObj instanceof UUID uuid) {
                    LOGGER.debug("Found summonerUUID field with value: {}", uuid);

                    if (summon.level() instanceof ServerLevel sl) {
                        // Try getEntity first (works for all entities)
                        Entity owner = sl.getEntity(uuid);
                        if (owner != null) {
                            LOGGER.debug("Found owner via UUID field for {}", summon.getClass().getSimpleName());
                            return owner;
                        }

                        // Try getPlayerByUUID if getEntity failed
                        owner = sl.getPlayerByUUID(uuid);
                        if (owner != null) {
                            LOGGER.debug("Found player owner via UUID field for {}", summon.getClass().getSimpleName());
                            return owner;
                        }

                        // An owner that is not loaded yet yields null for now, and the queued
                        // retries ask again on later ticks.
                        LOGGER.debug("UUID {} found but entity not loaded yet", uuid);
                    }
                }
            }
        } catch (Throwable t) {
            LOGGER.warn("Error reading summonerUUID field: {}", t.getMessage());
        }

        // 4) Alternative UUID field names (for different TravelOptics entities)
        String[] possibleFields = {"ownerUUID", "summonerID", "ownerID", "casterUUID"};
        // The built-in names are tried before the names added in config; a duplicate name is
        // simply looked up again.
        for (String fieldName : Stream.concat(Stream.of(possibleFields), Config.ADDITIONAL_FIELD_NAMES.get().stream()).toList()) {
            try {
                Field f = findField(summon.getClass(), fieldName);
                // A name that is missing anywhere in the hierarchy is skipped without logging.
                if (f == null) continue;

                f.setAccessible(true);
                Object uuidObj = f.get(summon);
                if (uuidObj instanceof UUID uuid) {
                    if (summon.level() instanceof ServerLevel sl) {
                        LOGGER.debug("Found alternative UUID field '{}' with value: {}", fieldName, uuid);
                        Entity owner = sl.getEntity(uuid);
                        if (owner == null) {
                            owner = sl.getPlayerByUUID(uuid);
                        }
                        if (owner != null) {
                            LOGGER.debug("Found owner via {} field for {}", fieldName, summon.getClass().getSimpleName());
                            return owner;
                        }
                    }
                }
            } catch (Throwable ignored) {
                // Field doesn't exist or not accessible, continue to next attempt
            }
        }

        LOGGER.debug("No owner resolution method worked for {}", summon.getClass().getName());
        return null;
    }

    /**
     * Walks from the class up to but not including Object and returns the first declared match, so
     * a subclass field hides a superclass field of the same name; returns null when no class
     * declares it.
     */
    private static Field findField(Class<?> clazz, String name) {
        Class<?> current = clazz;
        while (current != null && current != Object.class) {
            try {
                return current.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
            }
            current = current.getSuperclass();
        }
        return null;
    }
}
