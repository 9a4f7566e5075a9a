package com.simibubi.create.content.logistics.depot;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for Create's EjectorBlockEntity: throws items at a target some blocks ahead and up. */
public class EjectorBlockEntity extends KineticBlockEntity {
    public static final BlockEntityType<EjectorBlockEntity> TYPE = new BlockEntityType<>("create:weighted_ejector");
    public BlockPos earlyTarget;

    public EjectorBlockEntity(BlockPos pos, BlockState state) { super(TYPE, pos, state); }
}
