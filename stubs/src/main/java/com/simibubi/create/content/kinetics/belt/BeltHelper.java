package com.simibubi.create.content.kinetics.belt;

import net.minecraft.core.BlockPos;

/** Stand-in for Create's BeltHelper. */
public class BeltHelper {
    public static BlockPos getPositionForOffset(BeltBlockEntity controller, int offset) {
        // Unlike Create, which also steps one block up or down per segment on a sloped belt, this
        // stub ignores slope and moves only along facing.
        return controller.getBlockPos().relative(controller.facing, offset);
    }
}
