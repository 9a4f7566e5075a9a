package me.velrovan.createftbcompat.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.simibubi.create.content.kinetics.belt.item.BeltConnectorItem;

import me.velrovan.createftbcompat.config.ServerConfig;
import me.velrovan.createftbcompat.message.BlockNotifier;
import me.velrovan.createftbcompat.protection.ContraptionGuard;
import me.velrovan.createftbcompat.protection.Principal;
import me.velrovan.createftbcompat.protection.ProtectionKind;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.util.FakePlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/** Stops a belt from being laid through chunks the placer may not edit. */
@Mixin(BeltConnectorItem.class)
public abstract class BeltConnectorItemMixin {

    /**
     * Guards the whole belt, not just its endpoints: every chunk on the path must be editable by the
     * placing player, otherwise the connection is refused.
     */
    @WrapOperation(method = "useOn",
            at = @At(value = "INVOKE",
                    target = "Lcom/simibubi/create/content/kinetics/belt/item/BeltConnectorItem;"
                            + "canConnect(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;"
                            + "Lnet/minecraft/core/BlockPos;)Z"))
    private boolean ftbcc$guardBeltPath(Level level, BlockPos first, BlockPos second,
                                        Operation<Boolean> original, @Local(argsOnly = true) UseOnContext context) {
        // Keep the original result when the connection is invalid anyway, on the client, or for fake players.
        if (!original.call(level, first, second))
            return false;
        // Reached only if the original allowed the connection, so true here just adds no further
        // restriction.
        if (level.isClientSide || !ServerConfig.enabled() || first == null || !(context.getPlayer() instanceof ServerPlayer player) || player instanceof FakePlayer)
            return true;

        // The path is one straight line, so it spans a box between the two ends.
        AABB path = new AABB(first).minmax(new AABB(second));
        // The box covers every chunk between the ends, e.g. ends at x=14 and x=40 on one row span
        // chunks 0 through 2 along x.
        ChunkPos denied = ContraptionGuard.firstDeniedChunk(level, Principal.ofPlayer(player), path, ProtectionKind.EDIT);
        if (denied == null)
            return true;

        // Otherwise we tell the user where the belt was refused.
        BlockNotifier.notifyBlocked(player, "belt connector", denied.getMiddleBlockPosition(first.getY()));
        // The caller sees this like a failed canConnect, so the belt isn't placed.
        return false;
    }
}
