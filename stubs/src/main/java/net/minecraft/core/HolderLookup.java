package net.minecraft.core;

/** Stand-in for Minecraft's HolderLookup; the registries an NBT read or write may look things up in. */
public interface HolderLookup {
    interface Provider {
    }
}
