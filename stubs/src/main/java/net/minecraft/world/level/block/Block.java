/*
 * dropResources drops one item of the block itself at the block's centre, where Minecraft rolls
 * the block's loot table.
 */
package net.minecraft.world.level.block;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for Minecraft's Block: an id, the tags it is in, and its default state. */
public class Block implements ItemLike {
    private final String id;
    public final Set<TagKey<Block>> tags = new HashSet<>();
    private final BlockState defaultState = new BlockState(this);

    public Block(String id) { this.id = id; }
    public BlockState defaultBlockState() { return defaultState; }

    public void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
    }

    public static void dropResources(BlockState state, LevelAccessor level, BlockPos pos, BlockEntity blockEntity) {
        if (level instanceof Level world && !state.isAir()) {
            world.addFreshEntity(new ItemEntity(world, pos.getX() + .5, pos.getY() + .5, pos.getZ() + .5, new ItemStack(state.getBlock())));
        }
    }

    @Override
    public Item asItem() { return Item.byId(id); }

    @Override
    public String toString() { return id; }
}
