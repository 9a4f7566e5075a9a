package com.simibubi.create.foundation.blockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for Create's SmartBlockEntityTicker: what the level calls to tick a smart block entity. */
public class SmartBlockEntityTicker<T extends BlockEntity> {
    public void tick(Level level, BlockPos pos, BlockState state, T blockEntity) {
        if (blockEntity.getLevel() == null) {
            blockEntity.setLevel(level);
        }
        ((SmartBlockEntity) blockEntity).tick();
    }
}
