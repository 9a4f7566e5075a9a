package dev.ftb.mods.ftbchunks.api;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;

/** Stand-in for FTB Chunks' Protection: the policy for one kind of action. */
@FunctionalInterface
public interface Protection {
    ProtectionPolicy getProtectionPolicy(ServerPlayer player, BlockPos pos, InteractionHand hand,
                                         ClaimedChunk chunk, Entity entity);
}
