/*
 * When a linked-controller bind packet is handled, the link position it carries is checked against
 * the sending player with ContraptionGuard.mayInteract before Create acts on it. A refused bind
 * notifies the player and cancels handleItem, so none of its body runs.
 */
package me.velrovan.createftbcompat.mixin;

import com.simibubi.create.content.redstone.link.controller.LinkedControllerBindPacket;

import me.velrovan.createftbcompat.config.ServerConfig;
import me.velrovan.createftbcompat.message.BlockNotifier;
import me.velrovan.createftbcompat.protection.ContraptionGuard;
import me.velrovan.createftbcompat.protection.Principal;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Stops binding a linked controller to a Redstone Link at a position the player may not
 * interact with.
 */
@Mixin(LinkedControllerBindPacket.class)
public abstract class LinkedControllerBindPacketMixin {

    /**
     * The position taken from the packet as received, i.e. the one the client asked to bind to.
     */
    @Shadow @Final private BlockPos linkLocation;

    @Inject(method = "handleItem", at = @At("HEAD"), cancellable = true)
    private void ftbcc$guardBind(ServerPlayer player, ItemStack heldItem, CallbackInfo ci) {
        // Needs the master switch and the linked-controller option; a null player skips the check.
        if (!ServerConfig.enabled() || !ServerConfig.guardLinkedControllers() || player == null) {
            return;
        }
        // The check uses the player's current level; no distance or loaded check is made here.
        if (!ContraptionGuard.mayInteract(player.level(), Principal.ofPlayer(player), linkLocation)) {
            BlockNotifier.notifyBlocked(player, "linked controller bind", linkLocation);
            ci.cancel();
        }
    }
}
