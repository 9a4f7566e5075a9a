package com.simibubi.create.content.logistics.packagePort;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for Create's package port (the frogport): sends its box on to its target each tick. */
public class PackagePortBlockEntity extends SmartBlockEntity {
    public static final BlockEntityType<PackagePortBlockEntity> TYPE = new BlockEntityType<>("create:package_frogport");
    public PackagePortTarget target;
    public ItemStack box = ItemStack.EMPTY;

    public PackagePortBlockEntity(BlockPos pos, BlockState state) { super(TYPE, pos, state); }

    @Override
    public void tick() {
        super.tick();
        if (target != null && !box.isEmpty() && target.export(level, worldPosition, box, false)) {
            box = ItemStack.EMPTY;
        }
    }
}
