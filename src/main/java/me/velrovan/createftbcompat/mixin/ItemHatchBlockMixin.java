/*
 * At the head of the item hatch's useItemOn, a real server-side player is checked against the
 * block the hatch faces with ContraptionGuard.mayInteract. A refusal sends a notice and ends the
 * interaction with FAIL before Create moves any item. Every other case, including the client, fake
 * players and disabled options, runs Create's code unchanged.
 */
package me.velrovan.createftbcompat.mixin;

import com.simibubi.create.content.logistics.itemHatch.ItemHatchBlock;

import me.velrovan.createftbcompat.config.ServerConfig;
import me.velrovan.createftbcompat.message.BlockNotifier;
import me.velrovan.createftbcompat.protection.ContraptionGuard;
import me.velrovan.createftbcompat.protection.Principal;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.common.util.FakePlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Using an item hatch moves items into the block it faces, so the player must be allowed to
 * interact at that position.
 */
@Mixin(ItemHatchBlock.class)
public abstract class ItemHatchBlockMixin {

    @Inject(method = "useItemOn", at = @At("HEAD"), cancellable = true)
    private void ftbcc$guardHatch(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                  Player player, InteractionHand hand, BlockHitResult hitResult,
                                  CallbackInfoReturnable<ItemInteractionResult> cir) {
        // Needs both the master switch and the item-logistics option.
        if (level.isClientSide || !ServerConfig.enabled() || !ServerConfig.guardItemLogistics()) {
            return;
        }
        // Fake players are skipped, so automated use of the hatch is not checked here.
        if (!(player instanceof ServerPlayer serverPlayer) || player instanceof FakePlayer) {
            return;
        }

        // The target is one block along the hatch's horizontal FACING; e.g. a hatch at (0,64,0)
        // facing north checks (0,64,-1).
        BlockPos target = pos.relative(state.getValue(HorizontalDirectionalBlock.FACING));
        // Only the faced block is checked, not the hatch's own position.
        if (!ContraptionGuard.mayInteract(level, Principal.ofPlayer(serverPlayer), target)) {
            BlockNotifier.notifyBlocked(serverPlayer, "item hatch", target);
            cir.setReturnValue(ItemInteractionResult.FAIL);
        }
    }
}
