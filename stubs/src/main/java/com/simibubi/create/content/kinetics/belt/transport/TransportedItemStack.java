package com.simibubi.create.content.kinetics.belt.transport;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/** Stand-in for Create's TransportedItemStack: a stack riding a belt at a position along it. */
public class TransportedItemStack {
    public ItemStack stack;
    public float beltPosition;
    public boolean locked;

    public TransportedItemStack(ItemStack stack) { this.stack = stack; }

    public CompoundTag serializeNBT(HolderLookup.Provider registries) {
        CompoundTag nbt = new CompoundTag();
        nbt.put("Item", stack.save(registries));
        nbt.putFloat("Pos", beltPosition);
        nbt.putBoolean("Locked", locked);
        return nbt;
    }

    public static TransportedItemStack read(CompoundTag nbt, HolderLookup.Provider registries) {
        TransportedItemStack stack = new TransportedItemStack(ItemStack.parseOptional(registries, nbt.getCompound("Item")));
        stack.beltPosition = nbt.getFloat("Pos");
        stack.locked = nbt.getBoolean("Locked");
        return stack;
    }
}
