package com.simibubi.create.content.trains.entity;

import com.simibubi.create.content.contraptions.Contraption;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

/** Stand-in for Create's CarriageContraption. */
public class CarriageContraption extends Contraption {
    private final Direction direction;

    public CarriageContraption(Direction direction) { this.direction = direction; }

    @Override
    public boolean assemble(Level world, BlockPos pos) {
        return searchMovedStructure(world, pos.relative(direction), direction);
    }
}
