package com.simibubi.create.content.contraptions.behaviour;

import com.simibubi.create.content.contraptions.Contraption;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

/** Stand-in for Create's MovementContext: an actor on a contraption, at its place relative to the anchor. */
public class MovementContext {
    public Level world;
    public BlockPos localPos;
    public Contraption contraption;

    public MovementContext(Level world, BlockPos localPos, Contraption contraption) {
        this.world = world;
        this.localPos = localPos;
        this.contraption = contraption;
    }
}
