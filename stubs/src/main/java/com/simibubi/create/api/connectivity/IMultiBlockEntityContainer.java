package com.simibubi.create.api.connectivity;

import net.minecraft.core.BlockPos;

/** Stand-in for Create's IMultiBlockEntityContainer: one part of a multiblock, such as a vault or tank. */
public interface IMultiBlockEntityContainer {
    BlockPos getController();

    void setController(BlockPos pos);

    int getWidth();

    void setWidth(int width);
}
