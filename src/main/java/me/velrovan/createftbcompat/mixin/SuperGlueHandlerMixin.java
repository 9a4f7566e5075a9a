/*
 * Wraps the face check that glueInOffHandAppliesOnBlockPlace makes through
 * SuperGlueEntity.isValidFace. Glue is refused when its span touches a chunk the guard denies to
 * the placing player. A face that Create already rejects stays rejected. Claims are checked only
 * for server players, and only while the global and super-glue switches are on. A refusal sends a
 * blocked notice.
 */
package me.velrovan.createftbcompat.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.simibubi.create.content.contraptions.glue.SuperGlueEntity;
import com.simibubi.create.content.contraptions.glue.SuperGlueHandler;

import me.velrovan.createftbcompat.config.ServerConfig;
import me.velrovan.createftbcompat.message.BlockNotifier;
import me.velrovan.createftbcompat.protection.ContraptionGuard;
import me.velrovan.createftbcompat.protection.Principal;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/** Guards the off-hand variant of super glue placement. */
@Mixin(SuperGlueHandler.class)
public abstract class SuperGlueHandlerMixin {
    /**
     * The boolean returned here replaces isValidFace's answer inside
     * glueInOffHandAppliesOnBlockPlace.
     */
    @WrapOperation(method = "glueInOffHandAppliesOnBlockPlace", at = @At(value = "INVOKE", target = "Lcom/simibubi/create/content/contraptions/glue/SuperGlueEntity;isValidFace(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;Lnet/minecraft/core/Direction;)Z"))
    private static boolean ftbcc$guardOffHandGlue(Level world, BlockPos gluePos, Direction face, Operation<Boolean> original, @Local(argsOnly = true) Player placer) {
        // Running the original first means an invalid face is never checked against claims.
        if (!original.call(world, gluePos, face))
            return false;

        // Returning true here passes on the original's positive answer unchanged.
        if (!ServerConfig.enabled() || !ServerConfig.guardSuperGlue() || !(placer instanceof ServerPlayer player))
            return true;

        Principal principal = Principal.ofPlayer(player);
        // The span joins gluePos with its neighbour across face. For example, glue at x=15 facing
        // east reaches x=16, which lies in the next 16-wide chunk, so both chunks are checked.
        AABB span = SuperGlueEntity.span(gluePos, gluePos.relative(face));
        ChunkPos denied = ContraptionGuard.firstDeniedChunk(world, principal, span);
        if (denied == null)
            return true;

        BlockNotifier.notifyBlocked(player, "super glue", gluePos);
        return false;
    }
}
