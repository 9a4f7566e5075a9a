/*
 * A static hook at the head of Create's right-click handler for Redstone Links checks whether a
 * real server player may interact at the clicked position. Only clicks on a block with a
 * LinkBehaviour are examined. A refusal notifies the player and cancels the rest of the handler.
 */
package me.velrovan.createftbcompat.mixin;

import com.simibubi.create.content.redstone.link.LinkBehaviour;
import com.simibubi.create.content.redstone.link.LinkHandler;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import me.velrovan.createftbcompat.config.ServerConfig;
import me.velrovan.createftbcompat.message.BlockNotifier;
import me.velrovan.createftbcompat.protection.ContraptionGuard;
import me.velrovan.createftbcompat.protection.Principal;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Stops a player from changing the frequency of a Redstone Link at a position they may not
 * interact with.
 */
@Mixin(LinkHandler.class)
public abstract class LinkHandlerMixin {

    @Inject(method = "onBlockActivated", at = @At("HEAD"), cancellable = true)
    private static void ftbcc$guardFrequency(PlayerInteractEvent.RightClickBlock event, CallbackInfo ci) {
        // Needs both the master switch and the machine-configuration option.
        if (!ServerConfig.enabled() || !ServerConfig.guardMachineConfiguration()) {
            return;
        }
        Level level = event.getLevel();
        if (level.isClientSide || !(event.getEntity() instanceof ServerPlayer player) || player instanceof FakePlayer) {
            return;
        }
        // Blocks without a link behaviour are left to the handler unchecked.
        if (BlockEntityBehaviour.get(level, event.getPos(), LinkBehaviour.TYPE) == null) {
            return;
        }
        if (!ContraptionGuard.mayInteract(level, Principal.ofPlayer(player), event.getPos())) {
            BlockNotifier.notifyBlocked(player, "redstone link frequency", event.getPos());
            // Cancelling only skips LinkHandler's own handling; the click event itself is not
            // cancelled here.
            ci.cancel();
        }
    }
}
