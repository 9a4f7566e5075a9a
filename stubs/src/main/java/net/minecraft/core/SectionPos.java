package net.minecraft.core;

/** Stand-in for Minecraft's SectionPos: chunk section coordinate math. */
public final class SectionPos {
    private SectionPos() {
    }

    public static int blockToSectionCoord(int block) { return block >> 4; }
    public static int sectionToBlockCoord(int section, int offset) { return (section << 4) + offset; }
}
