package net.neoforged.neoforge.items;

import net.minecraft.world.item.ItemStack;

/** Stand-in for NeoForge's IItemHandler: an inventory other blocks put items into and take them from. */
public interface IItemHandler {
    ItemStack insertItem(ItemStack stack, boolean simulate);

    ItemStack extractItem(int amount, boolean simulate);
}
