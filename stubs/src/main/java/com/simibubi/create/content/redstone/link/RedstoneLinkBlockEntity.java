package com.simibubi.create.content.redstone.link;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for Create's RedstoneLinkBlockEntity: a transmitting or receiving redstone link. */
public class RedstoneLinkBlockEntity extends SmartBlockEntity {
    public static final BlockEntityType<RedstoneLinkBlockEntity> TYPE = new BlockEntityType<>("create:redstone_link");
    public final LinkBehaviour link;

    public RedstoneLinkBlockEntity(BlockPos pos, BlockState state, boolean transmitter) {
        super(TYPE, pos, state);
        link = new LinkBehaviour(this, transmitter);
        attachBehaviourLate(link);
    }
}
