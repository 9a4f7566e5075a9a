package com.simibubi.create.content.contraptions.glue;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;

/** Stand-in for Create's packet that tears off one glue entity. */
public record SuperGlueRemovalPacket(int entityId, BlockPos soundSource) {
    public void handle(ServerPlayer player) {
        if (player.level().getEntity(entityId) instanceof SuperGlueEntity glue) {
            glue.discard();
        }
    }
}
