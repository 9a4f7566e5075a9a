/*
 * Stops a schematicannon from printing a block at a position that the owner of the claim around
 * the cannon itself may not edit. The check cancels shouldPlace at its head with false and sends a
 * blocked notice. It runs only on the server, and only while both the global switch and the
 * schematicannon switch are on in the server config.
 */
package me.velrovan.createftbcompat.mixin;

import com.simibubi.create.content.schematics.cannon.SchematicannonBlockEntity;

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
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(SchematicannonBlockEntity.class)
public abstract class SchematicannonBlockEntityMixin extends BlockEntity {
    /**
     * The mixin extends BlockEntity only so that getLevel and getBlockPos resolve on the cannon
     * instance. The constructor exists just to satisfy that superclass.
     */
    private SchematicannonBlockEntityMixin(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /**
     * Refuses to print a block where the owner of the claim at the cannon may not edit.
     * The owner is resolved at each check.
     */
    @Inject(method = "shouldPlace", at = @At("HEAD"), cancellable = true)
    private void ftbcc$guardPrint(BlockPos pos, BlockState state, BlockEntity be, BlockState toReplace, BlockState toReplaceOther, boolean isNormalCube, CallbackInfoReturnable<Boolean> cir) {
        Level level = getLevel();
        // Returning without touching cir leaves the cannon's own placement decision in force.
        if (!ServerConfig.enabled() || !ServerConfig.guardSchematicannon() || level == null || level.isClientSide)
            return;
        // The principal comes from the cannon's position, while the check below uses the printed
        // pos.
        Principal principal = PrincipalResolver.claimOwner(level, getBlockPos());
        if (!ContraptionGuard.mayEdit(level, principal, pos)) {
            BlockNotifier.notifyBlocked(level, principal, pos, "schematicannon");
            // A false result makes shouldPlace refuse this one block.
            cir.setReturnValue(false);
        }
    }
}
