package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.DirectionProperty;

/** Stand-in for Minecraft's HorizontalDirectionalBlock: a block facing one of four sides. */
public abstract class HorizontalDirectionalBlock extends Block {
    public static final DirectionProperty FACING = new DirectionProperty();

    protected HorizontalDirectionalBlock(String id) { super(id); }
}
