/*
 * One head injection is shared by the arm, ejector and package port placement packets. Each of the
 * three must provide a pos accessor and a handle(ServerPlayer) method for the shadow and the
 * injection to bind. A refused packet is cancelled before Create applies the new target, and the
 * sender gets a machine configuration notice. Nothing is checked unless the global and
 * machine-configuration switches are on.
 */
package me.velrovan.createftbcompat.mixin;

import com.simibubi.create.content.kinetics.mechanicalArm.ArmPlacementPacket;
import com.simibubi.create.content.logistics.depot.EjectorPlacementPacket;
import com.simibubi.create.content.logistics.packagePort.PackagePortPlacementPacket;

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

/**
 * Guards the targeting packets of mechanical arms, ejectors and package ports: the packet is
 * dropped when the sender may not interact at its position.
 */
@Mixin({ArmPlacementPacket.class, EjectorPlacementPacket.class, PackagePortPlacementPacket.class})
public abstract class TargetingPacketMixin {
    // With remap=false, the name pos is matched exactly as written, with no mapping lookup.
    @Shadow(remap = false)
    public abstract BlockPos pos();

    @Inject(method = "handle", at = @At("HEAD"), cancellable = true)
    private void ftbcc$guardTargeting(ServerPlayer player, CallbackInfo ci) {
        // A null player skips the guard and lets handle run.
        if (!ServerConfig.enabled() || !ServerConfig.guardMachineConfiguration() || player == null)
            return;

        // The check uses mayInteract, not mayEdit, and covers only the packet's pos.
        if (!ContraptionGuard.mayInteract(player.level(), Principal.ofPlayer(player), pos())) {
            BlockNotifier.notifyBlocked(player, "machine configuration", pos());
            ci.cancel();
        }
    }
}
