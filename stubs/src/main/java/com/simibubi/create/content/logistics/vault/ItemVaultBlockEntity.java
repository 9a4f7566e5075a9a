package com.simibubi.create.content.logistics.vault;

import java.util.ArrayList;
import java.util.List;

import com.simibubi.create.api.connectivity.IMultiBlockEntityContainer;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.IItemHandler;

/** Stand-in for Create's ItemVaultBlockEntity: an inventory that joins its neighbours into one vault. */
public class ItemVaultBlockEntity extends SmartBlockEntity implements IMultiBlockEntityContainer, IItemHandler {
    public static final BlockEntityType<ItemVaultBlockEntity> TYPE = new BlockEntityType<>("create:item_vault");
    public final List<ItemStack> items = new ArrayList<>();
    private BlockPos controller;
    private int width = 1;

    public ItemVaultBlockEntity(BlockPos pos, BlockState state) {
        super(TYPE, pos, state);
        controller = pos;
    }

    @Override
    public BlockPos getController() { return controller; }

    @Override
    public void setController(BlockPos pos) { controller = pos; }

    @Override
    public int getWidth() { return width; }

    @Override
    public void setWidth(int width) { this.width = width; }

    /**
     * Every stack is accepted whole, with no slots or capacity limit, unlike Create's vault, whose
     * storage is finite and grows with each block.
     */
    @Override
    public ItemStack insertItem(ItemStack stack, boolean simulate) {
        if (!simulate && !stack.isEmpty()) {
            items.add(stack.copy());
        }
        return ItemStack.EMPTY;
    }

    @Override
    public ItemStack extractItem(int amount, boolean simulate) {
        if (items.isEmpty()) {
            return ItemStack.EMPTY;
        }
        ItemStack first = items.get(0);
        if (simulate) {
            return first.copyWithCount(Math.min(amount, first.getCount()));
        }
        ItemStack taken = first.split(amount);
        if (first.isEmpty()) {
            items.remove(0);
        }
        return taken;
    }
}
