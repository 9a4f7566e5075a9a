package com.simibubi.create.content.logistics.depot;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;

/** Stand-in for Create's packet that aims the ejector at {@code pos}. */
public record EjectorPlacementPacket(int h, int v, BlockPos pos, Direction facing) {
    public void handle(ServerPlayer player) {
        if (player.level().getBlockEntity(pos) instanceof EjectorBlockEntity ejector) {
            ejector.earlyTarget = pos.relative(facing, h).offset(0, v, 0);
            ejector.notifyUpdate();
        }
    }
}
