package com.simibubi.create.content.contraptions;

import net.minecraft.core.BlockPos;

/** Stand-in for Create's StructureTransform: where a contraption's blocks land, here a plain offset. */
public class StructureTransform {
    private final BlockPos offset;

    public StructureTransform(BlockPos offset) { this.offset = offset; }
    public BlockPos apply(BlockPos localPos) { return localPos.offset(offset); }
}
