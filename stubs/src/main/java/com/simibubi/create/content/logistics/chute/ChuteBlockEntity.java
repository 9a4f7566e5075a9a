package com.simibubi.create.content.logistics.chute;

import com.simibubi.create.content.kinetics.belt.behaviour.DirectBeltInputBehaviour;
import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Stand-in for Create's ChuteBlockEntity: an item falls into the chute below, or is handed to the block
 * below; with air pushing upwards it rises into the chute above. A chute facing sideways is diagonal:
 * the blocks below and above it are one step to that side.
 */
public class ChuteBlockEntity extends SmartBlockEntity {
    public static final BlockEntityType<ChuteBlockEntity> TYPE = new BlockEntityType<>("create:chute");
    public ItemStack item = ItemStack.EMPTY;
    public boolean pushingUp;
    public Direction facing = Direction.DOWN;

    public ChuteBlockEntity(BlockPos pos, BlockState state) { super(TYPE, pos, state); }

    @Override
    public void tick() {
        super.tick();
        if (item.isEmpty()) {
            return;
        }
        ChuteBlockEntity next = pushingUp ? getInputChute(facing) : getTargetChute(getBlockState());
        if (next != null) {
            if (next.item.isEmpty()) {
                next.item = item;
                item = ItemStack.EMPTY;
            }
            return;
        }
        DirectBeltInputBehaviour below = pushingUp ? null
                : BlockEntityBehaviour.get(level, aside(worldPosition.below(), facing), DirectBeltInputBehaviour.TYPE);
        if (below != null) {
            item = below.handleInsertion(new TransportedItemStack(item), Direction.UP, false);
        }
    }

    public ChuteBlockEntity getTargetChute(BlockState state) {
        return level.getBlockEntity(aside(worldPosition.below(), facing)) instanceof ChuteBlockEntity chute ? chute : null;
    }

    public ChuteBlockEntity getInputChute(Direction direction) {
        return level.getBlockEntity(aside(worldPosition.above(), direction)) instanceof ChuteBlockEntity chute ? chute : null;
    }

    private static BlockPos aside(BlockPos pos, Direction side) {
        return side.getStepY() == 0 ? pos.relative(side) : pos;
    }
}
