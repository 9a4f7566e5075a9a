/*
 * Assembly here only searches from the neighbour along direction.
 */
package com.simibubi.create.content.contraptions.elevator;

import com.simibubi.create.content.contraptions.Contraption;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

/** Stand-in for Create's ElevatorContraption. */
public class ElevatorContraption extends Contraption {
    private final Direction direction;

    public ElevatorContraption(Direction direction) { this.direction = direction; }

    @Override
    public boolean assemble(Level world, BlockPos pos) {
        return searchMovedStructure(world, pos.relative(direction), direction);
    }
}
