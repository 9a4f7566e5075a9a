package me.velrovan.createftbcompat.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.sugar.Local;
import com.simibubi.create.api.connectivity.ConnectivityHandler;

import java.util.Optional;

import me.velrovan.createftbcompat.protection.LogisticsGuard;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/** Keeps item vaults and fluid tanks from merging across claims that cannot both use each other. */
@Mixin(ConnectivityHandler.class)
public abstract class ConnectivityHandlerMixin {

    /** A part that may not share storage with the forming block entity counts as absent. */
    @ModifyExpressionValue(method = "tryToFormNewMultiOfWidth",
            at = @At(value = "INVOKE",
                    target = "Lcom/simibubi/create/api/connectivity/ConnectivityHandler$SearchCache;"
                            + "getOrCache(Lnet/minecraft/world/level/block/entity/BlockEntityType;"
                            + "Lnet/minecraft/world/level/BlockGetter;Lnet/minecraft/core/BlockPos;)Ljava/util/Optional;"))
    private static Optional<?> ftbcc$keepClaimsApart(Optional<?> part, @Local(argsOnly = true) BlockEntity be) {
        Level level = be.getLevel();
        if (level != null && part.orElse(null) instanceof BlockEntity other
                && !LogisticsGuard.mayShareStorage(level, be.getBlockPos(), other.getBlockPos()))
            return Optional.empty();
        return part;
    }
}
