package com.simibubi.create.foundation.networking;

import com.simibubi.create.foundation.blockEntity.SyncedBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;

/** Stand-in for Create's BlockEntityConfigurationPacket: applies a player's settings to the block entity at {@code pos}. */
public abstract class BlockEntityConfigurationPacket<BE extends SyncedBlockEntity> {
    protected BlockPos pos;

    protected BlockEntityConfigurationPacket(BlockPos pos) { this.pos = pos; }

    @SuppressWarnings("unchecked")
    public void handle(ServerPlayer player) {
        // There is no range or loaded check here; Create rejects positions that are unloaded or
        // too far from the player.
        if (player.level().getBlockEntity(pos) instanceof SyncedBlockEntity be) {
            applySettings(player, (BE) be);
            be.notifyUpdate();
        }
    }

    protected abstract void applySettings(ServerPlayer player, BE be);
}
