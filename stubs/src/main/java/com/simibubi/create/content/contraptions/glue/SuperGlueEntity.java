package com.simibubi.create.content.contraptions.glue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/** Stand-in for Create's SuperGlueEntity: a box of glue holding blocks together. */
public class SuperGlueEntity extends Entity {
    public SuperGlueEntity(Level level, AABB box) {
        super(level);
        setBoundingBox(box);
        setPos(box.getCenter().x(), box.getCenter().y(), box.getCenter().z());
    }

    public static AABB span(BlockPos startPos, BlockPos endPos) { return new AABB(startPos).minmax(new AABB(endPos)); }

    /** Glue can hold the block at {@code pos} to the one on its {@code direction} side when both are there. */
    public static boolean isValidFace(Level world, BlockPos pos, Direction direction) {
        return !world.getBlockState(pos).isAir() && !world.getBlockState(pos.relative(direction)).isAir();
    }
}
