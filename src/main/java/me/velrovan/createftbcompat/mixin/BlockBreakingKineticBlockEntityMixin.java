package me.velrovan.createftbcompat.mixin;

import com.simibubi.create.content.kinetics.base.BlockBreakingKineticBlockEntity;

import me.velrovan.createftbcompat.config.ServerConfig;
import me.velrovan.createftbcompat.message.BlockNotifier;
import me.velrovan.createftbcompat.ownership.PrincipalResolver;
import me.velrovan.createftbcompat.protection.ContraptionGuard;
import me.velrovan.createftbcompat.protection.Principal;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Guards stationary block breakers, treating the owner of the claim the breaker stands in as the one
 * doing the breaking.
 */
@Mixin(BlockBreakingKineticBlockEntity.class)
public abstract class BlockBreakingKineticBlockEntityMixin extends BlockEntity {

    @Shadow
    protected BlockPos breakingPos;

    /**
     * Exists only so the mixin can extend BlockEntity and use getLevel and getBlockPos.
     */
    private BlockBreakingKineticBlockEntityMixin(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /** Refuses the break if the breaker's owner may not edit the targeted block. */
    @Inject(method = "canBreak", at = @At("HEAD"), cancellable = true)
    private void ftbcc$guardBreak(BlockState stateToBreak, float blockHardness, CallbackInfoReturnable<Boolean> cir) {
        Level level = getLevel();
        // Returning without a value leaves Create's own canBreak decision in place; this guard can
        // only refuse, never allow.
        if (!ServerConfig.enabled() || !ServerConfig.guardStationaryBreakers() || level == null
                || level.isClientSide() || breakingPos == null)
            return;

        // The owner is taken from the breaker's own position, not from breakingPos.
        Principal principal = PrincipalResolver.claimOwner(level, getBlockPos());
        // Checked at HEAD, before Create's own rules, so a notice can be sent even for a block
        // Create would not have broken anyway.
        if (!ContraptionGuard.mayEdit(level, principal, breakingPos)) {
            BlockNotifier.notifyBlocked(level, principal, breakingPos, "block breaker");
            cir.setReturnValue(false);
        }
    }
}
