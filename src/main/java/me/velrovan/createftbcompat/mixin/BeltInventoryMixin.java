package me.velrovan.createftbcompat.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.simibubi.create.content.kinetics.belt.BeltBlockEntity;
import com.simibubi.create.content.kinetics.belt.BeltHelper;
import com.simibubi.create.content.kinetics.belt.transport.BeltInventory;
import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;

import me.velrovan.createftbcompat.protection.BorderHold;
import me.velrovan.createftbcompat.protection.LogisticsGuard;
import me.velrovan.createftbcompat.util.ChunkSpans;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Belts can span several chunks, so each chunk border an item crosses on the belt is checked, and
 * items are held at a border the belt may not transfer across.
 */
@Mixin(BeltInventory.class)
public abstract class BeltInventoryMixin {

    @Shadow
    @Final
    BeltBlockEntity belt;

    @Shadow
    boolean beltMovementPositive;

    /**
     * Holds an item at a denied border by locking it and reporting it as stuck, instead of running the
     * tunnel handling; otherwise any hold is released and the tunnel handling runs as usual.
     */
    @WrapOperation(method = "tick",
            at = @At(value = "INVOKE",
                    target = "Lcom/simibubi/create/content/kinetics/belt/transport/BeltTunnelInteractionHandler;"
                            + "flapTunnelsAndCheckIfStuck(Lcom/simibubi/create/content/kinetics/belt/transport/BeltInventory;"
                            + "Lcom/simibubi/create/content/kinetics/belt/transport/TransportedItemStack;F)Z"))
    private boolean ftbcc$holdAtClaimBorder(BeltInventory inventory, TransportedItemStack item, float nextOffset, Operation<Boolean> original) {
        Level level = belt.getLevel();

        // Holds are decided on the server only.
        if (level == null || level.isClientSide)
            return original.call(inventory, item, nextOffset);

        // Checked before the tunnel handling, so an item held at a denied border never reaches it.
        if (ftbcc$crossesDeniedBorder(level, item.beltPosition, nextOffset))
            ftbcc$hold(item);
        else {
            // The hold is released before the original runs, so the item moves unlocked once the
            // border becomes passable.
            ftbcc$release(item);
            return original.call(inventory, item, nextOffset);
        }

        // true is the stuck result, so the item stays where it is this tick.
        return true;
    }

    /**
     * While an item is held and the border one step ahead is still denied, skips its belt processing;
     * once the border may be crossed, the hold is released.
     */
    @Inject(method = "handleBeltProcessingAndCheckIfRemoved", at = @At("HEAD"), cancellable = true)
    private void ftbcc$keepOrReleaseHold(TransportedItemStack item, float nextOffset,
                                         boolean noMovement, CallbackInfoReturnable<Boolean> cir) {
        if (!((BorderHold) item).ftbcc$heldAtBorder())
            return;

        Level level = belt.getLevel();
        // One whole belt unit ahead in the travel direction, e.g. 3.6 on a positive belt checks up
        // to 4.6.
        float oneStepOn = item.beltPosition + (beltMovementPositive ? 1 : -1);
        // false skips the processing and reports the item as not removed.
        if (level != null && ftbcc$crossesDeniedBorder(level, item.beltPosition, oneStepOn))
            cir.setReturnValue(false);
        else
            ftbcc$release(item);
    }

    @Unique
    private void ftbcc$hold(TransportedItemStack item) {
        BorderHold hold = (BorderHold) item;
        // Returning early means notifyUpdate is sent only when the hold state actually changes;
        // release does the same.
        if (hold.ftbcc$heldAtBorder())
            return;
        hold.ftbcc$setHeldAtBorder(true);

        // Lock the item in place and sync the change.
        item.locked = true;
        belt.notifyUpdate();
    }

    @Unique
    private void ftbcc$release(TransportedItemStack item) {
        BorderHold hold = (BorderHold) item;
        if (!hold.ftbcc$heldAtBorder())
            return;
        hold.ftbcc$setHeldAtBorder(false);
        item.locked = false;
        belt.notifyUpdate();
    }

    /**
     * Whether moving from one belt offset to another, forward or backward, crosses a chunk border
     * the belt may not transfer across. Returning true means the item needs to be held.
     */
    @Unique
    private boolean ftbcc$crossesDeniedBorder(Level level, float from, float to) {
        // Both offsets go through the same mapping, so equal segments mean no boundary lies
        // between them.
        int segment = ChunkSpans.segmentAt(from, belt.beltLength);
        int last = ChunkSpans.segmentAt(to, belt.beltLength);
        if (segment == last)
            // Same segment, so nothing is crossed
            return false;

        // Walks one segment at a time so every border between the two is checked, e.g. from 2 to 5
        // it checks 2→3, 3→4 and 4→5.
        int step = last > segment ? 1 : -1;
        BlockPos here = BeltHelper.getPositionForOffset(belt, segment);
        for (; segment != last; here = BeltHelper.getPositionForOffset(belt, segment)) {
            segment += step;
            BlockPos next = BeltHelper.getPositionForOffset(belt, segment);

            // Staying inside one chunk is always allowed, the check is done over the border.
            if (!LogisticsGuard.sameChunk(here, next) && !LogisticsGuard.mayTransfer(level, here, next))
                return true;
        }
        return false;
    }
}
