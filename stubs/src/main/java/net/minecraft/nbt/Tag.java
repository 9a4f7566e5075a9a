package net.minecraft.nbt;

/** Stand-in for Minecraft's NBT Tag, with its type ids. */
public interface Tag {
    int TAG_BYTE = 1;
    int TAG_INT = 3;
    int TAG_FLOAT = 5;
    int TAG_STRING = 8;
    int TAG_COMPOUND = 10;
    int TAG_INT_ARRAY = 11;
}
