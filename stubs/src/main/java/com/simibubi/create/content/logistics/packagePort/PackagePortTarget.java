package com.simibubi.create.content.logistics.packagePort;

import com.simibubi.create.content.kinetics.chainConveyor.ChainConveyorBlockEntity;
import com.simibubi.create.content.kinetics.chainConveyor.ChainConveyorPackage;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.neoforged.neoforge.items.IItemHandler;

/** Stand-in for Create's PackagePortTarget: where a port sends its boxes, relative to the port. */
public abstract class PackagePortTarget {
    public BlockPos relativePos;

    protected PackagePortTarget(BlockPos relativePos) { this.relativePos = relativePos; }

    public abstract boolean export(LevelAccessor level, BlockPos portPos, ItemStack box, boolean simulate);

    public static class ChainConveyorFrogportTarget extends PackagePortTarget {
        public ChainConveyorFrogportTarget(BlockPos relativePos) { super(relativePos); }

        @Override
        public boolean export(LevelAccessor level, BlockPos portPos, ItemStack box, boolean simulate) {
            if (!(level.getBlockEntity(portPos.offset(relativePos)) instanceof ChainConveyorBlockEntity conveyor)) {
                return false;
            }
            if (!simulate) {
                conveyor.loopingPackages.add(new ChainConveyorPackage(box));
            }
            return true;
        }
    }

    /** A train station: the box goes into the inventory of the train standing there. */
    public static class TrainStationFrogportTarget extends PackagePortTarget {
        public TrainStationFrogportTarget(BlockPos relativePos) { super(relativePos); }

        @Override
        public boolean export(LevelAccessor level, BlockPos portPos, ItemStack box, boolean simulate) {
            if (!(level.getBlockEntity(portPos.offset(relativePos)) instanceof IItemHandler train)) {
                return false;
            }
            return train.insertItem(box, simulate).isEmpty();
        }
    }
}
