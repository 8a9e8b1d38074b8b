// Stand-in for Minecraft's Entity: identity, level, position, name and removal, no game logic.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private static int lastId;
    private final int id = ++lastId;
    private final UUID uuid = UUID.randomUUID();
    private final Level level;
    private Vec3 position = new Vec3(0, 0, 0);
    private RemovalReason removalReason;

    public Entity(Level level) {
        this.level = level;
    }

    public Level level() { return level; }
    public UUID getUUID() { return uuid; }
    public int getId() { return id; }
    /**
     * The name is the simple class name, not a translated entity type name.
     */
    public Component getName() { return Component.literal(getClass().getSimpleName()); }
    public Component getDisplayName() { return getName(); }
    public Vec3 position() { return position; }
    public double getX() { return position.x(); }
    public double getY() { return position.y(); }
    public double getZ() { return position.z(); }
    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }
    /**
     * Only records the reason; the entity stays in its level's entity list.
     */
    public void remove(RemovalReason reason) { removalReason = reason; }
    public RemovalReason getRemovalReason() { return removalReason; }
    public boolean isRemoved() { return removalReason != null; }
    public boolean isAlive() { return !isRemoved(); }

    public enum RemovalReason {
        KILLED, DISCARDED, UNLOADED_TO_CHUNK;

        public boolean shouldDestroy() { return this != UNLOADED_TO_CHUNK; }
    }
}
