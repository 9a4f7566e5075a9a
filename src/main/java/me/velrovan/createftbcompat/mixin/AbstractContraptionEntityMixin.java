/*
 * Wraps each actor's visitNewPosition call inside Create's tickActors, so an actor on a moving
 * contraption only acts on a block that the contraption's owner may edit. The owner is read from
 * the contraption through the OwnedContraption interface. A refusal skips that single visit and
 * reports it to BlockNotifier with the reason "moving actor".
 */
package me.velrovan.createftbcompat.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.simibubi.create.api.behaviour.movement.MovementBehaviour;
import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.Contraption;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;

import me.velrovan.createftbcompat.config.ServerConfig;
import me.velrovan.createftbcompat.message.BlockNotifier;
import me.velrovan.createftbcompat.ownership.OwnedContraption;
import me.velrovan.createftbcompat.protection.ContraptionGuard;
import me.velrovan.createftbcompat.protection.Principal;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;

/** Guards the actors of moving contraptions against the claims they move through. */
@Mixin(AbstractContraptionEntity.class)
public abstract class AbstractContraptionEntityMixin {

    /**
     * This is shadowed from the target entity and may be null, in which case the guard steps
     * aside.
     */
    @Shadow
    protected Contraption contraption;

    /**
     * Lets an actor visit a new position only if the contraption's owner may edit there; otherwise the
     * visit is skipped and the owner is notified.
     */
    @WrapOperation(method = "tickActors",
            at = @At(value = "INVOKE",
                    target = "Lcom/simibubi/create/api/behaviour/movement/MovementBehaviour;"
                            + "visitNewPosition(Lcom/simibubi/create/content/contraptions/behaviour/MovementContext;"
                            + "Lnet/minecraft/core/BlockPos;)V")
    )
    private void ftbcc$guardActor(MovementBehaviour actor, MovementContext context, BlockPos pos, Operation<Void> original) {
        Level level = context.world;
        // When protection is disabled, the level is missing, the code runs on the client or there
        // is no contraption, the visit runs unchanged. The return stops it from running a second
        // time below.
        if (!ServerConfig.enabled() || level == null || level.isClientSide || contraption == null) {
            original.call(actor, context, pos);
            return;
        }

        // This cast only succeeds if the Contraption implements OwnedContraption at runtime;
        // otherwise it throws ClassCastException.
        Principal principal = ((OwnedContraption) contraption).ftbcc$principal();
        // On refusal only this visit is skipped, and the rest of tickActors carries on.
        if (ContraptionGuard.mayEdit(level, principal, pos))
            original.call(actor, context, pos);
        else
            BlockNotifier.notifyBlocked(level, principal, pos, "moving actor");
    }
}
