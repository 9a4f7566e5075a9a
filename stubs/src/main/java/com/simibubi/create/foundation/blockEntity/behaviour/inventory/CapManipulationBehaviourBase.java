package com.simibubi.create.foundation.blockEntity.behaviour.inventory;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.createmod.catnip.math.BlockFace;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for Create's CapManipulationBehaviourBase: finds the inventory a block works on, each tick. */
public abstract class CapManipulationBehaviourBase<T, S extends CapManipulationBehaviourBase<?, ?>> extends BlockEntityBehaviour {
    protected InterfaceProvider target;
    protected T targetCapability;

    protected CapManipulationBehaviourBase(SmartBlockEntity be, InterfaceProvider target) {
        super(be);
        this.target = target;
    }

    protected abstract T lookUp(Level level, BlockPos pos);

    public T getInventory() { return targetCapability; }

    @Override
    public void tick() { findNewCapability(); }

    public void findNewCapability() {
        BlockFace face = target.getTarget(getWorld(), getPos(), blockEntity.getBlockState()).getOpposite();
        targetCapability = lookUp(getWorld(), face.getPos());
    }

    @FunctionalInterface
    public interface InterfaceProvider {
        BlockFace getTarget(Level world, BlockPos pos, BlockState blockState);
    }
}
