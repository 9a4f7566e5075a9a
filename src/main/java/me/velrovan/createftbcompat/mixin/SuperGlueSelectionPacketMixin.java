/*
 * Cancels an area-glue selection packet at the head of handle when the box between its two corners
 * reaches a denied chunk. It then sends the sender a blocked notice at the second corner. Nothing
 * is checked while the global or super-glue switch is off.
 */
package me.velrovan.createftbcompat.mixin;

import com.simibubi.create.content.contraptions.glue.SuperGlueEntity;
import com.simibubi.create.content.contraptions.glue.SuperGlueSelectionPacket;

import me.velrovan.createftbcompat.config.ServerConfig;
import me.velrovan.createftbcompat.message.BlockNotifier;
import me.velrovan.createftbcompat.protection.ContraptionGuard;
import me.velrovan.createftbcompat.protection.Principal;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.phys.AABB;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Guards area gluing: the whole selected span is checked, and the packet is dropped if any
 * chunk in it is denied.
 */
@Mixin(SuperGlueSelectionPacket.class)
public abstract class SuperGlueSelectionPacketMixin {
    @Inject(method = "handle", at = @At("HEAD"), cancellable = true)
    private void ftbcc$guardGlueArea(ServerPlayer player, CallbackInfo ci) {
        if (!ServerConfig.enabled() || !ServerConfig.guardSuperGlue())
            return;

        // Casting through Object lets the mixin call from and to on the real packet instance.
        SuperGlueSelectionPacket packet = (SuperGlueSelectionPacket) (Object) this;
        // For example, a selection from (10,64,10) to (20,64,10) crosses x=16, so two chunks along
        // x are checked.
        AABB span = SuperGlueEntity.span(packet.from(), packet.to());
        Principal principal = Principal.ofPlayer(player);
        ChunkPos denied = ContraptionGuard.firstDeniedChunk(player.level(), principal, span);
        if (denied == null)
            return;

        BlockNotifier.notifyBlocked(player, "super glue", packet.to());
        ci.cancel();
    }
}
