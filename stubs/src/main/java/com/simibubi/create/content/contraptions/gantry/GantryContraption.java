/*
 * Assembly here only searches from the neighbour along direction.
 */
package com.simibubi.create.content.contraptions.gantry;

import com.simibubi.create.content.contraptions.Contraption;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

/** Stand-in for Create's GantryContraption. */
public class GantryContraption extends Contraption {
    private final Direction direction;

    public GantryContraption(Direction direction) { this.direction = direction; }

    @Override
    public boolean assemble(Level world, BlockPos pos) {
        return searchMovedStructure(world, pos.relative(direction), direction);
    }
}
