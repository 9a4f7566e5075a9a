/*
 * Contraption gains a principal slot plus a resolved flag. resolvePrincipal fills the slot only
 * while unresolved, so the first resolution wins, whereas setPrincipal, used by readNBT,
 * overwrites it. Resolution can come from the assembly hook, the lazy server-side getter
 * (controller position, else anchor) or movementAllowed before it checks each block. writeNBT
 * stores a known principal under its own key, for saved data only.
 */
package me.velrovan.createftbcompat.mixin;

import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.Contraption;
import com.simibubi.create.content.contraptions.ControlledContraptionEntity;

import me.velrovan.createftbcompat.config.ServerConfig;
import me.velrovan.createftbcompat.message.BlockNotifier;
import me.velrovan.createftbcompat.ownership.OwnedContraption;
import me.velrovan.createftbcompat.ownership.PrincipalResolver;
import me.velrovan.createftbcompat.protection.ContraptionGuard;
import me.velrovan.createftbcompat.protection.Principal;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Holds a contraption's frozen principal and denies movement into a foreign claim.
 *
 * <p>The principal is written only into saved data ({@code spawnPacket=false}); spawn packets
 * never carry it.</p>
 */
@Mixin(Contraption.class)
public abstract class ContraptionMixin implements OwnedContraption {

    /**
     * The namespaced key keeps this entry apart from Create's own keys in the contraption
     * compound.
     */
    @Unique private static final String FTBCC$PRINCIPAL_KEY = "createftbcompat:Principal";

    @Shadow public BlockPos anchor;
    @Shadow public AbstractContraptionEntity entity;

    /**
     * Starts as UNKNOWN; writeNBT writes nothing until isKnown() is true.
     */
    @Unique private Principal ftbcc$principal = Principal.UNKNOWN;
    /**
     * Kept apart from the principal itself: a resolution that yields UNKNOWN still counts as done,
     * so the claim lookup is not repeated.
     */
    @Unique private boolean ftbcc$principalResolved = false;

    @Override
    public Principal ftbcc$principal() {
        // Resolves lazily only on the server and only once an entity exists; on the client the
        // getter returns whatever is stored.
        if (!ftbcc$principalResolved && entity != null && !entity.level().isClientSide) {
            BlockPos controller = entity instanceof ControlledContraptionEntity
                    ? ((ControlledContraptionEntityAccessor) entity).ftbcc$controllerPos()
                    : null;
            BlockPos from = controller != null ? controller : anchor;
            // If neither position is known, nothing is resolved and a later call tries again.
            if (from != null) ftbcc$resolvePrincipal(entity.level(), from);
        }
        return ftbcc$principal;
    }

    @Override
    public void ftbcc$setPrincipal(Principal principal) {
        ftbcc$principal = principal;
        ftbcc$principalResolved = true;
    }

    @Override
    public void ftbcc$resolvePrincipal(Level level, BlockPos controllerPos) {
        // Once resolved, later calls with other positions are ignored; e.g. a principal bound at
        // assembly survives a later movementAllowed call that passes the anchor.
        if (!ftbcc$principalResolved) {
            ftbcc$setPrincipal(PrincipalResolver.claimOwner(level, controllerPos));
        }
    }

    @Inject(method = "movementAllowed", at = @At("HEAD"), cancellable = true)
    private void ftbcc$denyProtectedBlocks(BlockState state, Level world, BlockPos pos, CallbackInfoReturnable<Boolean> cir) {
        if (!ServerConfig.enabled() || world.isClientSide) return;

        // Falls back to the checked block itself when no anchor is set yet.
        ftbcc$resolvePrincipal(world, anchor != null ? anchor : pos);
        // Refusing one block makes movementAllowed answer false for that block and sends an
        // assembly notice to the principal.
        if (!ContraptionGuard.mayEdit(world, ftbcc$principal, pos)) {
            BlockNotifier.notifyBlocked(world, ftbcc$principal, pos, "assembly");
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "writeNBT", at = @At("RETURN"))
    private void ftbcc$writePrincipal(HolderLookup.Provider registries, boolean spawnPacket,
                                      CallbackInfoReturnable<CompoundTag> cir) {
        // Spawn packets go to clients, so they never carry the principal; an UNKNOWN principal
        // writes nothing at all.
        if (spawnPacket || !ftbcc$principal.isKnown()) return;
        var nbt = new CompoundTag();
        nbt.putUUID("Id", ftbcc$principal.id());
        // Team and name are optional and written only when present; readNBT mirrors this with its
        // hasUUID and contains checks.
        if (ftbcc$principal.teamId() != null) nbt.putUUID("Team", ftbcc$principal.teamId());
        if (ftbcc$principal.name() != null) nbt.putString("Name", ftbcc$principal.name());
        // The entry is added to the compound Create already built and returned.
        cir.getReturnValue().put(FTBCC$PRINCIPAL_KEY, nbt);
    }

    @Inject(method = "readNBT", at = @At("RETURN"))
    private void ftbcc$readPrincipal(Level world, CompoundTag nbt, boolean spawnData, CallbackInfo ci) {
        // Client copies never restore a principal, matching spawn packets that never carry one.
        if (world.isClientSide) return;
        CompoundTag principal = nbt.getCompound(FTBCC$PRINCIPAL_KEY);
        // getCompound yields an empty compound for a missing key, so both tests decide; without an
        // Id the principal stays as it was.
        if (!nbt.contains(FTBCC$PRINCIPAL_KEY, Tag.TAG_COMPOUND) || !principal.hasUUID("Id")) return;
        // setPrincipal marks it resolved, so after a reload the saved principal is kept instead of
        // resolving against whoever owns the claim at that time.
        ftbcc$setPrincipal(new Principal(
                principal.getUUID("Id"),
                principal.hasUUID("Team") ? principal.getUUID("Team") : null,
                principal.contains("Name", Tag.TAG_STRING) ? principal.getString("Name") : null
        ));
    }
}
