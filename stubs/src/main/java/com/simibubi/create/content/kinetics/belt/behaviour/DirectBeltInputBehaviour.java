package com.simibubi.create.content.kinetics.belt.behaviour;

import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;

/** Stand-in for Create's DirectBeltInputBehaviour: lets another machine hand a stack straight into this block. */
public class DirectBeltInputBehaviour extends BlockEntityBehaviour {
    public static final BehaviourType<DirectBeltInputBehaviour> TYPE = new BehaviourType<>();
    private final InsertionCallback insertionHandler;

    public DirectBeltInputBehaviour(SmartBlockEntity be, InsertionCallback insertionHandler) {
        super(be);
        this.insertionHandler = insertionHandler;
    }

    @Override
    public BehaviourType<?> getType() { return TYPE; }

    public ItemStack handleInsertion(TransportedItemStack stack, Direction side, boolean simulate) {
        return insertionHandler.apply(stack, side, simulate);
    }

    @FunctionalInterface
    public interface InsertionCallback {
        ItemStack apply(TransportedItemStack stack, Direction side, boolean simulate);
    }
}
