package com.simibubi.create.content.kinetics.chainConveyor;

import net.minecraft.world.item.ItemStack;

/** Stand-in for Create's ChainConveyorPackage: a box riding a chain conveyor. */
public class ChainConveyorPackage {
    public final ItemStack item;

    public ChainConveyorPackage(ItemStack item) { this.item = item; }
}
