package com.simibubi.create.content.kinetics.drill;

import com.simibubi.create.content.kinetics.base.BlockBreakingKineticBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for Create's mechanical drill block entity: breaks the block it faces. */
public class DrillBlockEntity extends BlockBreakingKineticBlockEntity {
    public static final BlockEntityType<DrillBlockEntity> TYPE = new BlockEntityType<>("create:drill");

    public DrillBlockEntity(BlockPos pos, BlockState state) { super(TYPE, pos, state); }

    @Override
    protected BlockPos getBreakingPos() {
        // Reads a horizontal facing, whereas Create's drill can also face up or down.
        return worldPosition.relative(getBlockState().getValue(HorizontalDirectionalBlock.FACING));
    }
}
