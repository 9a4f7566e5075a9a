package com.simibubi.create.foundation.blockEntity.behaviour.inventory;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.items.IItemHandler;

/** Stand-in for Create's InvManipulationBehaviour: works on the item inventory a block targets. */
public class InvManipulationBehaviour extends CapManipulationBehaviourBase<IItemHandler, InvManipulationBehaviour> {
    public static final BehaviourType<InvManipulationBehaviour> TYPE = new BehaviourType<>();

    public InvManipulationBehaviour(SmartBlockEntity be, InterfaceProvider target) { super(be, target); }

    @Override
    public BehaviourType<?> getType() { return TYPE; }

    @Override
    protected IItemHandler lookUp(Level level, BlockPos pos) {
        // Only block entities that are themselves item handlers count; Create looks up the item
        // capability instead.
        return level.getBlockEntity(pos) instanceof IItemHandler inventory ? inventory : null;
    }
}
