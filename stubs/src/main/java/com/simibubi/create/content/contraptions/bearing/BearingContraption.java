/*
 * Ignores isWindmill; assembly just searches from the facing neighbour.
 */
package com.simibubi.create.content.contraptions.bearing;

import com.simibubi.create.content.contraptions.Contraption;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

/** Stand-in for Create's BearingContraption. */
public class BearingContraption extends Contraption {
    private final Direction direction;

    public BearingContraption(boolean isWindmill, Direction direction) { this.direction = direction; }

    @Override
    public boolean assemble(Level world, BlockPos pos) {
        return searchMovedStructure(world, pos.relative(direction), direction);
    }
}
