package com.simibubi.create.content.contraptions.glue;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;

/** Stand-in for Create's packet that glues the box a player selected. */
public record SuperGlueSelectionPacket(BlockPos from, BlockPos to) {
    public void handle(ServerPlayer player) {
        player.level().addFreshEntity(new SuperGlueEntity(player.level(), SuperGlueEntity.span(from, to)));
    }
}
