package me.velrovan.createftbcompat.mixin;

import com.simibubi.create.content.kinetics.RotationPropagator;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import me.velrovan.createftbcompat.protection.LogisticsGuard;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Severs the rotation graph at a claim border: a connected neighbour found by
 * {@code findConnectedNeighbour} is dropped when rotation may not be shared with it.
 */
@Mixin(RotationPropagator.class)
public abstract class RotationPropagatorMixin {
    /**
     * Injected at RETURN so Create's own connection test decides first; this can only drop a found
     * neighbour, never add one.
     */
    @Inject(method = "findConnectedNeighbour", at = @At("RETURN"), cancellable = true)
    private static void ftbcc$stopAtClaimBorder(KineticBlockEntity current, BlockPos neighbourPos, CallbackInfoReturnable<KineticBlockEntity> cir) {
        // Null already means not connected, so there is nothing to sever.
        if (cir.getReturnValue() == null)
            return;
        Level level = current.getLevel();
        // Without a level no claim can be looked up, so the neighbour is kept.
        if (level == null)
            return;
        if (!LogisticsGuard.mayShareRotation(level, current.getBlockPos(), neighbourPos))
            cir.setReturnValue(null);
    }
}
