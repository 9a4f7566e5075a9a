package net.minecraft.world.level.block.entity;

/** Stand-in for Minecraft's BlockEntityType: a kind of block entity, told apart by identity. */
public class BlockEntityType<T extends BlockEntity> {
    private final String id;

    public BlockEntityType(String id) { this.id = id; }

    @Override
    public String toString() { return id; }
}
