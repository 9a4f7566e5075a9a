/*
 * Cancels a Create block-entity configuration packet before its handle body runs when the sending
 * player may not interact at the packet's position, as judged by ContraptionGuard.mayInteract. The
 * player is then told through BlockNotifier. The check only applies when both the global enabled
 * switch and guardMachineConfiguration are on.
 */
package me.velrovan.createftbcompat.mixin;

import com.simibubi.create.foundation.networking.BlockEntityConfigurationPacket;

import me.velrovan.createftbcompat.config.ServerConfig;
import me.velrovan.createftbcompat.message.BlockNotifier;
import me.velrovan.createftbcompat.protection.ContraptionGuard;
import me.velrovan.createftbcompat.protection.Principal;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Gates the configuration of machines. */
@Mixin(BlockEntityConfigurationPacket.class)
public abstract class BlockEntityConfigurationPacketMixin {

    /**
     * This is the packet's target position, shadowed from it; it is the position that gets
     * checked.
     */
    @Shadow
    protected BlockPos pos;

    /** Cancels the change if the player can't interact there, before the packet is handled. */
    @Inject(method = "handle", at = @At("HEAD"), cancellable = true)
    private void ftbcc$guardConfiguration(ServerPlayer player, CallbackInfo ci) {
        // With no player there is no one to check, so the packet goes through.
        if (!ServerConfig.enabled() || !ServerConfig.guardMachineConfiguration() || player == null)
            return;

        if (!ContraptionGuard.mayInteract(player.level(), Principal.ofPlayer(player), pos)) {
            BlockNotifier.notifyBlocked(player, "machine configuration", pos);
            // Cancelling at HEAD means none of handle's body runs, so the machine's configuration
            // stays unchanged.
            ci.cancel();
        }
    }
}
