package me.velrovan.createftbcompat.mixin;

import com.simibubi.create.content.logistics.packagePort.PackagePortTarget;

import me.velrovan.createftbcompat.protection.LogisticsGuard;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Vetoes a package-port export whose target, relative to the port, may not receive a transfer
 * from the port's position. A vetoed export returns {@code false}, so the box is not delivered.
 */
@Mixin(targets = {"com.simibubi.create.content.logistics.packagePort.PackagePortTarget$ChainConveyorFrogportTarget", "com.simibubi.create.content.logistics.packagePort.PackagePortTarget$TrainStationFrogportTarget"})
public abstract class PackagePortTargetMixin {
    // Runs at HEAD, so a veto stops simulated and real exports alike before anything moves.
    @Inject(method = "export", at = @At("HEAD"), cancellable = true, remap = false)
    private void ftbcc$guardExport(LevelAccessor level, BlockPos portPos, ItemStack box, boolean simulate, CallbackInfoReturnable<Boolean> cir) {
        // Only a full Level can be checked for claims, so an export through any other accessor
        // runs without the guard.
        if (!(level instanceof Level world))
            return;

        // relativePos is an offset from the port, e.g. port (10,64,10) plus (0,2,-3) gives target
        // (10,66,7).
        BlockPos target = portPos.offset(((PackagePortTarget) (Object) this).relativePos);
        if (!LogisticsGuard.mayTransfer(world, portPos, target))
            cir.setReturnValue(false);
    }
}
