package com.simibubi.create.content.kinetics.drill;

import com.simibubi.create.api.behaviour.movement.MovementBehaviour;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;

import net.minecraft.core.BlockPos;

/** Stand-in for Create's drill on a moving contraption: breaks each block it reaches. */
public class DrillMovementBehaviour implements MovementBehaviour {
    @Override
    public void visitNewPosition(MovementContext context, BlockPos pos) { context.world.destroyBlock(pos, true); }
}
