/*
 * One injection, applied to nine Create contraption types, fixes a contraption's principal at the
 * start of assembly from the claim owner at the given position. The cast to OwnedContraption
 * relies on each listed type being a Contraption, which ContraptionMixin makes implement that
 * interface. Its resolvePrincipal fills the principal only while it is unset, so the value bound
 * here is the one that later movement and disassembly checks use.
 */
package me.velrovan.createftbcompat.mixin;

import com.simibubi.create.content.contraptions.bearing.BearingContraption;
import com.simibubi.create.content.contraptions.bearing.ClockworkContraption;
import com.simibubi.create.content.contraptions.bearing.StabilizedContraption;
import com.simibubi.create.content.contraptions.elevator.ElevatorContraption;
import com.simibubi.create.content.contraptions.gantry.GantryContraption;
import com.simibubi.create.content.contraptions.mounted.MountedContraption;
import com.simibubi.create.content.contraptions.piston.PistonContraption;
import com.simibubi.create.content.contraptions.pulley.PulleyContraption;
import com.simibubi.create.content.trains.entity.CarriageContraption;

import me.velrovan.createftbcompat.ownership.OwnedContraption;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Binds a contraption's principal to the claim owner at its controller when it assembles.
 */
@Mixin({
        // A contraption type not listed here gets its principal later, from the first
        // movementAllowed check or from the lazy getter in ContraptionMixin.
        PistonContraption.class,
        BearingContraption.class,
        ClockworkContraption.class,
        StabilizedContraption.class,
        ElevatorContraption.class,
        GantryContraption.class,
        MountedContraption.class,
        PulleyContraption.class,
        CarriageContraption.class
})
public abstract class ContraptionAssemblyMixin {

    // Running at HEAD binds the principal before the rest of assemble runs; a later resolve with
    // another position, such as the anchor, then changes nothing.
    @Inject(method = "assemble", at = @At("HEAD"))
    private void ftbcc$bindPrincipal(Level world, BlockPos pos, CallbackInfoReturnable<Boolean> cir) {
        ((OwnedContraption) this).ftbcc$resolvePrincipal(world, pos);
    }
}
