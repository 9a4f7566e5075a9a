package net.minecraft.world.level.block;

/** Stand-in for Minecraft's Blocks: the few vanilla blocks a world is built from. */
public final class Blocks {
    public static final Block AIR = new Block("minecraft:air");
    public static final Block STONE = new Block("minecraft:stone");

    private Blocks() {
    }
}
