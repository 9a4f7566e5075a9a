package com.simibubi.create.content.logistics.funnel;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.inventory.InvManipulationBehaviour;

import net.createmod.catnip.math.BlockFace;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for Create's FunnelBlockEntity: pulls one item a tick from the inventory behind it. */
public class FunnelBlockEntity extends SmartBlockEntity {
    public static final BlockEntityType<FunnelBlockEntity> TYPE = new BlockEntityType<>("create:funnel");
    private final InvManipulationBehaviour invManipulation;
    public ItemStack extracted = ItemStack.EMPTY;

    public FunnelBlockEntity(BlockPos pos, BlockState state) {
        super(TYPE, pos, state);
        invManipulation = new InvManipulationBehaviour(this,
                (world, at, blockState) -> new BlockFace(at, blockState.getValue(HorizontalDirectionalBlock.FACING).getOpposite()));
        attachBehaviourLate(invManipulation);
    }

    @Override
    public void tick() {
        super.tick();
        if (extracted.isEmpty() && invManipulation.getInventory() != null) {
            // Takes one item per extraction, unlike Create's funnel, which pulls a whole stack by
            // default.
            extracted = invManipulation.getInventory().extractItem(1, false);
        }
    }
}
