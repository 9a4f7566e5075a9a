package me.velrovan.createftbcompat.mixin;

import com.simibubi.create.content.kinetics.belt.BeltBlockEntity;
import com.simibubi.create.content.kinetics.belt.behaviour.DirectBeltInputBehaviour;
import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import me.velrovan.createftbcompat.protection.LogisticsGuard;
import me.velrovan.createftbcompat.protection.TickingMachine;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Declines a direct hand-off from the currently ticking machine into another block's belt input
 * when it crosses a claim border; the stack is returned untouched.
 */
@Mixin(DirectBeltInputBehaviour.class)
public abstract class DirectBeltInputBehaviourMixin {

    @Inject(
            method = "handleInsertion(Lcom/simibubi/create/content/kinetics/belt/transport/TransportedItemStack;Lnet/minecraft/core/Direction;Z)Lnet/minecraft/world/item/ItemStack;",
            at = @At("HEAD"),
            cancellable = true
    )
    private void ftbcc$guardHandOff(TransportedItemStack stack, Direction side, boolean simulate,
                                    CallbackInfoReturnable<ItemStack> cir) {
        // Only hand-offs made while a machine is ticking are checked; with no current sender the
        // insertion goes ahead unchecked.
        BlockEntity sender = TickingMachine.current();
        if (sender == null) {
            return;
        }

        var self = (BlockEntityBehaviour) (Object) this;
        SmartBlockEntity receiver = self.blockEntity;
        // A machine inserting into itself never crosses a border, and without a level no claim can
        // be looked up.
        if (receiver == sender || receiver.getLevel() == null) {
            return;
        }

        BlockPos target = self.getPos();
        // Where the item is coming from: for a belt, the neighbouring position on the input side;
        // otherwise the sending machine's own position.
        BlockPos source = sender instanceof BeltBlockEntity && side != null
                ? target.relative(side.getOpposite())
                : sender.getBlockPos();

        if (!LogisticsGuard.mayTransfer(receiver.getLevel(), source, target)) {
            // Handing back the whole stack means nothing was inserted. This also applies when
            // simulate is true, so a simulated insertion predicts the refusal.
            cir.setReturnValue(stack.stack);
        }
    }
}
