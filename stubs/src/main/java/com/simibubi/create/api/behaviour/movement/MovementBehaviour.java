package com.simibubi.create.api.behaviour.movement;

import com.simibubi.create.content.contraptions.behaviour.MovementContext;

import net.minecraft.core.BlockPos;

/** Stand-in for Create's MovementBehaviour: what a block does while carried by a contraption. */
public interface MovementBehaviour {
    default void visitNewPosition(MovementContext context, BlockPos pos) {
    }
}
