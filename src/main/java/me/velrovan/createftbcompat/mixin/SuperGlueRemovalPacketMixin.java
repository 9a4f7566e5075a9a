/*
 * Cancels a super glue removal packet at the head of handle when the named glue entity covers a
 * chunk the guard denies to the sender, and notifies the sender. It acts only while the global and
 * super-glue switches are on. The packet goes through when the id finds no entity or finds
 * something other than super glue.
 */
package me.velrovan.createftbcompat.mixin;

import com.simibubi.create.content.contraptions.glue.SuperGlueEntity;
import com.simibubi.create.content.contraptions.glue.SuperGlueRemovalPacket;

import me.velrovan.createftbcompat.config.ServerConfig;
import me.velrovan.createftbcompat.message.BlockNotifier;
import me.velrovan.createftbcompat.protection.ContraptionGuard;
import me.velrovan.createftbcompat.protection.Principal;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Guards removal of a single super glue entity through the removal packet. */
@Mixin(SuperGlueRemovalPacket.class)
public abstract class SuperGlueRemovalPacketMixin {
    /**
     * The packet's own accessor is shadowed so the injection can read which entity the client
     * asked to remove.
     */
    @Shadow
    public abstract int entityId();

    @Inject(method = "handle", at = @At("HEAD"), cancellable = true)
    private void ftbcc$guardGlueRemoval(ServerPlayer player, CallbackInfo ci) {
        if (!ServerConfig.enabled() || !ServerConfig.guardSuperGlue() || player == null)
            return;

        // The id is resolved in the sender's current level.
        Entity entity = player.level().getEntity(entityId());
        if (!(entity instanceof SuperGlueEntity glue))
            return;

        Principal principal = Principal.ofPlayer(player);
        // The glue's bounding box is the area checked, so glue straddling a chunk border is
        // refused if either side is denied.
        if (ContraptionGuard.firstDeniedChunk(player.level(), principal, glue.getBoundingBox()) == null)
            return;

        // The notice points at the block containing the glue entity's position.
        BlockNotifier.notifyBlocked(player, "super glue removal", BlockPos.containing(glue.position()));
        ci.cancel();
    }
}
