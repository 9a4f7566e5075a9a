package com.simibubi.create.foundation.blockEntity.behaviour;

/** Stand-in for Create's BehaviourType: a kind of behaviour, told apart by identity. */
public class BehaviourType<T extends BlockEntityBehaviour> {
}
