package com.simibubi.create.content.logistics.depot;

import com.simibubi.create.content.kinetics.belt.behaviour.DirectBeltInputBehaviour;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for Create's DepotBlockEntity: holds one stack, handed in by belts, chutes and the like. */
public class DepotBlockEntity extends SmartBlockEntity {
    public static final BlockEntityType<DepotBlockEntity> TYPE = new BlockEntityType<>("create:depot");
    public ItemStack heldItem = ItemStack.EMPTY;

    public DepotBlockEntity(BlockPos pos, BlockState state) {
        super(TYPE, pos, state);
        attachBehaviourLate(new DirectBeltInputBehaviour(this, (stack, side, simulate) -> {
            if (!heldItem.isEmpty()) {
                return stack.stack;
            }
            if (!simulate) {
                heldItem = stack.stack.copy();
            }
            return ItemStack.EMPTY;
        }));
    }
}
