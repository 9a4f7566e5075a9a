package com.simibubi.create.content.logistics.itemHatch;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.items.IItemHandler;

/** Stand-in for Create's ItemHatchBlock: using it puts the held items into the inventory it faces. */
public class ItemHatchBlock extends HorizontalDirectionalBlock {
    public ItemHatchBlock() { super("create:item_hatch"); }

    public ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
                                           InteractionHand hand, BlockHitResult hitResult) {
        if (!(level.getBlockEntity(pos.relative(state.getValue(FACING))) instanceof IItemHandler inventory)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        player.setItemInHand(hand, inventory.insertItem(stack, false));
        return ItemInteractionResult.SUCCESS;
    }
}
