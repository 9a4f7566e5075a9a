/*
 * Every block Create writes back on disassembly passes through a wrapped customBlockPlacement
 * call, where the contraption's stored principal is checked against the block's target position
 * with ContraptionGuard.mayEdit. Allowed positions, disabled protection and non-server levels fall
 * straight through to Create's own call. Refused positions skip that call entirely, optionally
 * drop the block, notify the principal and answer true.
 */
package me.velrovan.createftbcompat.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.simibubi.create.content.contraptions.Contraption;

import me.velrovan.createftbcompat.config.ServerConfig;
import me.velrovan.createftbcompat.message.BlockNotifier;
import me.velrovan.createftbcompat.ownership.OwnedContraption;
import me.velrovan.createftbcompat.protection.ContraptionGuard;
import me.velrovan.createftbcompat.protection.Principal;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Guards disassembly. Each block written back through {@link Contraption#customBlockPlacement}
 * is only placed where the contraption's principal may edit. Elsewhere the block is dropped if
 * configured, the principal is notified, and the placement is reported as handled so Create does
 * not place it itself.
 */
@Mixin(Contraption.class)
public abstract class ContraptionDisassemblyMixin {

    @WrapOperation(
            method = "addBlocksToWorld",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/simibubi/create/content/contraptions/Contraption;customBlockPlacement(Lnet/minecraft/world/level/LevelAccessor;Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;)Z"
            )
    )
    private boolean ftbcc$guardDisassembly(Contraption self, LevelAccessor world, BlockPos pos, BlockState state,
                                           Operation<Boolean> original) {
        // With protection off, or on a client or any accessor that is not a ServerLevel, behaviour
        // is exactly Create's.
        if (!ServerConfig.enabled() || !(world instanceof ServerLevel level)) {
            return original.call(self, world, pos, state);
        }
        // The getter may still resolve the principal lazily from the controller or anchor if
        // assembly never bound it.
        Principal principal = ((OwnedContraption) self).ftbcc$principal();
        if (ContraptionGuard.mayEdit(level, principal, pos)) {
            return original.call(self, world, pos, state);
        }
        if (ServerConfig.dropBlocksOnBlockedDisassembly()) {
            Block.dropResources(state, level, pos, null);
        }
        BlockNotifier.notifyBlocked(level, principal, pos, "disassembly");
        // Returning true makes addBlocksToWorld treat the block as handled, so Create does not
        // place it; without the drop option the block ends up neither placed nor dropped.
        return true;
    }
}
