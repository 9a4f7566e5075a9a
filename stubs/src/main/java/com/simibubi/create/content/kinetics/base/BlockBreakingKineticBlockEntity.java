package com.simibubi.create.content.kinetics.base;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for Create's BlockBreakingKineticBlockEntity: a drill or saw breaking the block in front of it. */
public abstract class BlockBreakingKineticBlockEntity extends KineticBlockEntity {
    protected BlockPos breakingPos;

    protected BlockBreakingKineticBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    protected abstract BlockPos getBreakingPos();

    @Override
    public void tick() {
        super.tick();
        breakingPos = getBreakingPos();
        BlockState stateToBreak = level.getBlockState(breakingPos);
        // Breaks the block at once, whatever the speed; Create builds up breaking progress over
        // ticks from the rotation speed.
        if (canBreak(stateToBreak, 1.5f)) {
            level.destroyBlock(breakingPos, true);
        }
    }

    public boolean canBreak(BlockState stateToBreak, float blockHardness) {
        return !stateToBreak.isAir() && blockHardness >= 0;
    }
}
