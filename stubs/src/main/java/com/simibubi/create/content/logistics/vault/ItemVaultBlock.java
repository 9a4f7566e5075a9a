package com.simibubi.create.content.logistics.vault;

import com.simibubi.create.api.connectivity.ConnectivityHandler;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for Create's ItemVaultBlock: a placed vault forms a multiblock with the vaults beside it. */
public class ItemVaultBlock extends Block implements EntityBlock {
    public static final ItemVaultBlock INSTANCE = new ItemVaultBlock();

    private ItemVaultBlock() { super("create:item_vault"); }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new ItemVaultBlockEntity(pos, state); }

    @Override
    public void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        // movedByPiston is ignored here, whereas Create's vault skips forming when it was moved.
        if (oldState.getBlock() != this && level.getBlockEntity(pos) instanceof ItemVaultBlockEntity vault) {
            ConnectivityHandler.formMulti(vault);
        }
    }
}
