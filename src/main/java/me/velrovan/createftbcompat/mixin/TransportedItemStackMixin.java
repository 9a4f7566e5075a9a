/*
 * Adds a held-at-border flag to each belt item, exposed through BorderHold, and stores it in the
 * item's NBT. serializeNBT writes the key only when the flag is set, and read restores the flag
 * from that key.
 */
package me.velrovan.createftbcompat.mixin;

import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;

import me.velrovan.createftbcompat.protection.BorderHold;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Persists {@link BorderHold} across a save/load, so an item held at a border stays held
 * after the world loads.
 */
@Mixin(TransportedItemStack.class)
public abstract class TransportedItemStackMixin implements BorderHold {
    /**
     * Renaming this key would make items saved under the old name load as not held.
     */
    @Unique
    private static final String FTBCC$HELD_KEY = "FtbccHeldAtBorder";

    @Unique
    private boolean ftbcc$heldAtBorder;

    @Override
    public boolean ftbcc$heldAtBorder() {
        return ftbcc$heldAtBorder;
    }

    @Override
    public void ftbcc$setHeldAtBorder(boolean held) {
        ftbcc$heldAtBorder = held;
    }

    @Inject(method = "serializeNBT", at = @At("RETURN"))
    private void ftbcc$writeHold(HolderLookup.Provider registries, CallbackInfoReturnable<CompoundTag> cir) {
        // Writing only when true keeps items that are not held free of the extra tag.
        if (ftbcc$heldAtBorder)
            cir.getReturnValue().putBoolean(FTBCC$HELD_KEY, true);
    }

    /**
     * CompoundTag.getBoolean yields false for a missing key, so stacks saved without the tag load
     * as not held. The cast works because the mixin makes every TransportedItemStack implement
     * BorderHold.
     */
    @Inject(method = "read", at = @At("RETURN"))
    private static void ftbcc$readHold(CompoundTag nbt, HolderLookup.Provider registries, CallbackInfoReturnable<TransportedItemStack> cir) {
        ((BorderHold) cir.getReturnValue()).ftbcc$setHeldAtBorder(nbt.getBoolean(FTBCC$HELD_KEY));
    }
}
