/*
 * Wraps the call to SmartBlockEntity.tick inside SmartBlockEntityTicker.tick. On the server, the
 * ticking block entity is handed to TickingMachine.enter for the length of that call. Client ticks
 * pass straight through.
 */
package me.velrovan.createftbcompat.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntityTicker;

import me.velrovan.createftbcompat.protection.TickingMachine;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Notes the block entity being driven by {@code SmartBlockEntityTicker.tick} on the server
 * while its tick runs.
 */
@Mixin(SmartBlockEntityTicker.class)
public abstract class SmartBlockEntityTickerMixin {
    @WrapOperation(method = "tick", at = @At(value = "INVOKE", target = "Lcom/simibubi/create/foundation/blockEntity/SmartBlockEntity;tick()V"))
    private void ftbcc$trackTickingMachine(SmartBlockEntity blockEntity, Operation<Void> original) {
        Level level = blockEntity.getLevel();
        if (level == null || level.isClientSide) {
            original.call(blockEntity);
            return;
        }

        // enter returns the previously noted entity, and exit receives it back, so the earlier
        // value is restored after this tick.
        BlockEntity previous = TickingMachine.enter(blockEntity);
        try {
            original.call(blockEntity);
        } finally {
            TickingMachine.exit(previous);
        }
    }
}
