/*
 * Ignores retract; assembly just searches from the facing neighbour.
 */
package com.simibubi.create.content.contraptions.piston;

import com.simibubi.create.content.contraptions.Contraption;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

/** Stand-in for Create's PistonContraption. */
public class PistonContraption extends Contraption {
    private final Direction direction;

    public PistonContraption(Direction direction, boolean retract) { this.direction = direction; }

    @Override
    public boolean assemble(Level world, BlockPos pos) {
        return searchMovedStructure(world, pos.relative(direction), direction);
    }
}
