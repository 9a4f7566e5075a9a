package com.simibubi.create.content.kinetics.mechanicalArm;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.items.IItemHandler;

/** Stand-in for Create's ArmInteractionPoint: an inventory an arm takes from or puts into. */
public class ArmInteractionPoint {
    private final Level level;
    private final BlockPos pos;

    public ArmInteractionPoint(Level level, BlockPos pos) {
        this.level = level;
        this.pos = pos;
    }

    public BlockPos getPos() { return pos; }

    public boolean isValid() { return level.getBlockEntity(pos) instanceof IItemHandler; }

    public ItemStack insert(ItemStack stack, boolean simulate) {
        return ((IItemHandler) level.getBlockEntity(pos)).insertItem(stack, simulate);
    }

    public ItemStack extract(boolean simulate) {
        return ((IItemHandler) level.getBlockEntity(pos)).extractItem(64, simulate);
    }
}
