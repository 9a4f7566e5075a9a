package com.simibubi.create.content.logistics.packagePort;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;

/** Stand-in for Create's packet that sets the target of the package port at {@code pos}. */
public record PackagePortPlacementPacket(PackagePortTarget target, BlockPos pos) {
    public void handle(ServerPlayer player) {
        if (player.level().getBlockEntity(pos) instanceof PackagePortBlockEntity port) {
            port.target = target;
            port.notifyUpdate();
        }
    }
}
