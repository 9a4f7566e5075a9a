package me.velrovan.createftbcompat.mixin;

import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.inventory.CapManipulationBehaviourBase;

import me.velrovan.createftbcompat.protection.LogisticsGuard;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Stops a logistics block from reaching an inventory it's not allowed to transfer with. */
@Mixin(CapManipulationBehaviourBase.class)
public abstract class CapManipulationBehaviourBaseMixin {

    @Shadow
    protected Object targetCapability;

    @Shadow
    protected CapManipulationBehaviourBase.InterfaceProvider target;

    /**
     * Once the lookup has found a capability, hides it again if the block may not transfer with the
     * targeted inventory.
     */
    @Inject(method = "findNewCapability", at = @At("RETURN"))
    private void ftbcc$hideAcrossClaims(CallbackInfo ci) {
        // Nothing was found, so there is nothing to hide.
        if (targetCapability == null)
            return;

        BlockEntityBehaviour self = (BlockEntityBehaviour) (Object) this;
        Level level = self.getWorld();
        if (level == null || level.isClientSide)
            return;

        // The targeted inventory's position, which may lie in a different chunk or claim from the
        // block itself.
        BlockPos inventory = target.getTarget(level, self.getPos(), self.blockEntity.getBlockState()).getOpposite().getPos();
        // Clearing at RETURN leaves the behaviour as if no capability had been found, so it
        // neither inserts nor extracts until another lookup finds one.
        if (!LogisticsGuard.mayTransfer(level, self.getPos(), inventory))
            targetCapability = null;
    }
}
