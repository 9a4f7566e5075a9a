package com.simibubi.create.foundation.blockEntity.behaviour;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;

/** Stand-in for Create's BlockEntityBehaviour: one part of a smart block entity. */
public abstract class BlockEntityBehaviour {
    public SmartBlockEntity blockEntity;

    protected BlockEntityBehaviour(SmartBlockEntity be) { this.blockEntity = be; }

    public abstract BehaviourType<?> getType();

    public void tick() {
    }

    public BlockPos getPos() { return blockEntity.getBlockPos(); }
    public Level getWorld() { return blockEntity.getLevel(); }

    public static <T extends BlockEntityBehaviour> T get(BlockGetter reader, BlockPos pos, BehaviourType<T> type) {
        return reader.getBlockEntity(pos) instanceof SmartBlockEntity be ? be.getBehaviour(type) : null;
    }
}
