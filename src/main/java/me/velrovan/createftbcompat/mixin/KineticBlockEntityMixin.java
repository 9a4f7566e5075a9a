/*
 * Before Create validates a kinetic block's link to its rotation source, the source position is
 * compared with this block's. A source in another chunk that LogisticsGuard.mayShareRotation
 * refuses is removed, the block detaches from its network, and the rest of validateKinetics is
 * skipped.
 */
package me.velrovan.createftbcompat.mixin;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import me.velrovan.createftbcompat.protection.LogisticsGuard;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Drops a rotation source in another chunk when rotation may not be shared across that claim
 * border, detaching this block from its network.
 */
@Mixin(KineticBlockEntity.class)
public abstract class KineticBlockEntityMixin {

    @Inject(method = "validateKinetics", at = @At("HEAD"), cancellable = true)
    private void ftbcc$dropSourceAcrossBorder(CallbackInfo ci) {
        var self = (KineticBlockEntity) (Object) this;
        BlockPos source = self.source;
        Level level = self.getLevel();
        // No source, no level, no network or an unloaded source position leaves validation to
        // Create.
        if (source == null || level == null || !self.hasNetwork() || !level.isLoaded(source)) {
            return;
        }

        // Blocks in the same chunk share rotation without any claim lookup.
        if (LogisticsGuard.sameChunk(self.getBlockPos(), source)) {
            return;
        }
        if (LogisticsGuard.mayShareRotation(level, self.getBlockPos(), source)) {
            return;
        }

        self.removeSource();
        self.detachKinetics();
        // Cancelling skips the rest of Create's validateKinetics for this call.
        ci.cancel();
    }
}
