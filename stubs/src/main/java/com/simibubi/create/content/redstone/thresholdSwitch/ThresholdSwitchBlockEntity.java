package com.simibubi.create.content.redstone.thresholdSwitch;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for Create's ThresholdSwitchBlockEntity: signals when a storage fills past its thresholds. */
public class ThresholdSwitchBlockEntity extends SmartBlockEntity {
    public static final BlockEntityType<ThresholdSwitchBlockEntity> TYPE = new BlockEntityType<>("create:stockpile_switch");
    public int onWhenAbove = 75;
    public int offWhenBelow = 25;
    public boolean inverted;

    public ThresholdSwitchBlockEntity(BlockPos pos, BlockState state) { super(TYPE, pos, state); }
}
