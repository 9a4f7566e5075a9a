package net.createmod.catnip.math;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

/** Stand-in for catnip's BlockFace: one face of a block. */
public record BlockFace(BlockPos getPos, Direction getFace) {
    public BlockPos getConnectedPos() { return getPos.relative(getFace); }

    public BlockFace getOpposite() { return new BlockFace(getConnectedPos(), getFace.getOpposite()); }
}
