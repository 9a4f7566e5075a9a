/*
 * setPos leaves the bounding box where it was, while Minecraft's setPos moves the box too.
 */
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Stand-in for Minecraft's Entity: an id, a level, a position and a box. */
public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final int id = NEXT_ID.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    private Level level;
    private Vec3 position = new Vec3(0, 0, 0);
    private AABB box = new AABB(0, 0, 0, 0, 0, 0);

    protected Entity(Level level) { this.level = level; }
    public int getId() { return id; }
    public UUID getUUID() { return uuid; }
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public Vec3 position() { return position; }
    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }
    public AABB getBoundingBox() { return box; }
    public void setBoundingBox(AABB box) { this.box = box; }
    public void discard() { level.removeEntity(this); }
}
