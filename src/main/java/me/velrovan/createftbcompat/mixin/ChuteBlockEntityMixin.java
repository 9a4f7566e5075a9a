/*
 * Both neighbour lookups of a chute are checked after they return. When the chute found sits
 * across a claim border, the result is replaced with null, so Create treats that direction as
 * having no chute. The downward and upward hooks share one helper, which acts only on the server.
 */
package me.velrovan.createftbcompat.mixin;

import com.simibubi.create.content.logistics.chute.ChuteBlockEntity;

import me.velrovan.createftbcompat.protection.LogisticsGuard;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Hides the neighbouring chute ({@code getTargetChute}/{@code getInputChute} return {@code null})
 * when passing items to or from it would cross a claim border.
 */
@Mixin(ChuteBlockEntity.class)
public abstract class ChuteBlockEntityMixin {

    @Inject(method = "getTargetChute", at = @At("RETURN"), cancellable = true)
    private void ftbcc$guardDownward(CallbackInfoReturnable<ChuteBlockEntity> cir) {
        ftbcc$dropIfAcrossClaims(cir);
    }

    @Inject(method = "getInputChute", at = @At("RETURN"), cancellable = true)
    private void ftbcc$guardUpward(CallbackInfoReturnable<ChuteBlockEntity> cir) {
        ftbcc$dropIfAcrossClaims(cir);
    }

    @Unique
    private void ftbcc$dropIfAcrossClaims(CallbackInfoReturnable<ChuteBlockEntity> cir) {
        var other = cir.getReturnValue();
        var self = (BlockEntity) (Object) this;
        Level level = self.getLevel();
        // No neighbour, no level or a client-side call leaves Create's result unchanged.
        if (other == null || level == null || level.isClientSide) {
            return;
        }
        if (!LogisticsGuard.mayTransfer(level, self.getBlockPos(), other.getBlockPos())) {
            // Setting null through the cancellable callback replaces the value the caller of the
            // lookup receives.
            cir.setReturnValue(null);
        }
    }
}
