/*
 * Wraps every isValid check on an interaction point in five ArmBlockEntity methods. A point that
 * Create already finds valid is also rejected when LogisticsGuard forbids moving items between the
 * arm's position and the point's position.
 */
package me.velrovan.createftbcompat.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.simibubi.create.content.kinetics.mechanicalArm.ArmBlockEntity;
import com.simibubi.create.content.kinetics.mechanicalArm.ArmInteractionPoint;

import me.velrovan.createftbcompat.protection.LogisticsGuard;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Treats an arm's interaction point as invalid when the arm may not transfer items with it, so the
 * arm neither takes from nor delivers to it.
 */
@Mixin(ArmBlockEntity.class)
public abstract class ArmBlockEntityMixin {

    @WrapOperation(method = {"searchForItem", "searchForDestination", "simulateInsertion",
                    "depositItem", "collectItem"},
            at = @At(value = "INVOKE",
                    target = "Lcom/simibubi/create/content/kinetics/mechanicalArm/ArmInteractionPoint;isValid()Z"))
    private boolean ftbcc$guardPoint(ArmInteractionPoint point, Operation<Boolean> original) {
        // A point that is already invalid stays invalid without asking the guard.
        if (!original.call(point))
            return false;

        // The double cast is needed because the mixin class is not statically a BlockEntity,
        // though at runtime this is the ArmBlockEntity.
        BlockEntity self = (BlockEntity) (Object) this;
        Level level = self.getLevel();
        // With no level yet, Create's own verdict stands.
        return level == null || LogisticsGuard.mayTransfer(level, self.getBlockPos(), point.getPos());
    }
}
