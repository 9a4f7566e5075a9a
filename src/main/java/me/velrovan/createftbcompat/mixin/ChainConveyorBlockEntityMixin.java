/*
 * Two hooks on Create's chain conveyor check each package hand-off with LogisticsGuard.mayTransfer
 * before it happens. One wraps the capacity check that the tick makes on the next conveyor, and
 * the other runs at the head of exportToPort. Both compare this conveyor's position with the
 * receiving position and refuse by answering false. A null level lets the transfer through
 * unchanged.
 */
package me.velrovan.createftbcompat.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.simibubi.create.content.kinetics.chainConveyor.ChainConveyorBlockEntity;
import com.simibubi.create.content.kinetics.chainConveyor.ChainConveyorPackage;

import me.velrovan.createftbcompat.protection.LogisticsGuard;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Denies a chain package <em>leaving</em> a conveyor for the next conveyor when that transfer
 * would cross a claim border.
 */
@Mixin(ChainConveyorBlockEntity.class)
public abstract class ChainConveyorBlockEntityMixin {

    @WrapOperation(
            method = "tick",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/simibubi/create/content/kinetics/chainConveyor/ChainConveyorBlockEntity;canAcceptMorePackagesFromOtherConveyor()Z"
            )
    )
    private boolean ftbcc$guardDeparture(ChainConveyorBlockEntity next, Operation<Boolean> original) {
        // Create's own capacity answer comes first; if the next conveyor is already full, no claim
        // lookup is made.
        if (!original.call(next)) {
            return false;
        }
        // The double cast turns the mixin instance into the target block entity it is merged into
        // at runtime.
        var self = (BlockEntity) (Object) this;
        Level level = self.getLevel();
        // A null level skips the claim check and keeps Create's positive answer.
        return level == null || LogisticsGuard.mayTransfer(level, self.getBlockPos(), next.getBlockPos());
    }

    /** Denies exporting a chain package to a port across a claim border. */
    @Inject(method = "exportToPort", at = @At("HEAD"), cancellable = true)
    private void ftbcc$guardExportToPort(ChainConveyorPackage box, BlockPos offset, CallbackInfoReturnable<Boolean> cir) {
        var self = (BlockEntity) (Object) this;
        Level level = self.getLevel();
        // offset is relative to this conveyor, so the port is this position plus offset; e.g.
        // offset (1,0,0) from (10,64,5) checks the transfer into (11,64,5).
        if (level != null && !LogisticsGuard.mayTransfer(level, self.getBlockPos(), self.getBlockPos().offset(offset))) {
            cir.setReturnValue(false);
        }
    }
}
