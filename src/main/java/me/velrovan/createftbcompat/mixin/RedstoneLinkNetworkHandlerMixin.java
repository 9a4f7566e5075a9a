/*
 * Wraps two calls inside Create's updateNetworkOf so that redstone link signals follow LinkGuard.
 * The first range test between two members must also pass LinkGuard.mayLink. Every strength handed
 * to a listener is recomputed from only those members allowed to reach it. Both handlers take the
 * level from the method's arguments and keep no state of their own.
 */
package me.velrovan.createftbcompat.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.simibubi.create.content.redstone.link.IRedstoneLinkable;
import com.simibubi.create.content.redstone.link.RedstoneLinkNetworkHandler;

import java.util.Set;

import me.velrovan.createftbcompat.protection.LinkGuard;

import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/** Lets two members of a redstone link network share a signal only where {@link LinkGuard} allows. */
@Mixin(RedstoneLinkNetworkHandler.class)
public abstract class RedstoneLinkNetworkHandlerMixin {

    /**
     * Only the first withinRange call is wrapped. The original test runs first, so mayLink is
     * asked only about pairs already in range, and a pair that is in range but refused counts as
     * out of range.
     */
    @WrapOperation(method = "updateNetworkOf",
            at = @At(value = "INVOKE", ordinal = 0,
                    target = "Lcom/simibubi/create/content/redstone/link/RedstoneLinkNetworkHandler;"
                            + "withinRange(Lcom/simibubi/create/content/redstone/link/IRedstoneLinkable;"
                            + "Lcom/simibubi/create/content/redstone/link/IRedstoneLinkable;)Z"))
    private boolean ftbcc$guardLink(IRedstoneLinkable from, IRedstoneLinkable to, Operation<Boolean> original,
                                    @Local(argsOnly = true) LevelAccessor world) {
        return original.call(from, to) && LinkGuard.mayLink(world, from, to);
    }

    /** A listener gets the strongest signal in range among the members that may pass one to it. */
    @WrapOperation(method = "updateNetworkOf",
            at = @At(value = "INVOKE",
                    target = "Lcom/simibubi/create/content/redstone/link/IRedstoneLinkable;setReceivedStrength(I)V"))
    private void ftbcc$guardSignal(IRedstoneLinkable listener, int power, Operation<Void> original,
                                   @Local(argsOnly = true) LevelAccessor world,
                                   @Local(argsOnly = true) IRedstoneLinkable actor,
                                   @Local Set<IRedstoneLinkable> network) {
        // Starts at 0, so a listener that no allowed member reaches gets strength 0. For example,
        // members sending 15 (refused) and 7 (allowed) give 7, and the power passed in is not
        // used.
        int allowed = 0;
        for (IRedstoneLinkable other : network) {
            if (RedstoneLinkNetworkHandler.withinRange(actor, other) && LinkGuard.mayLink(world, other, listener)) {
                allowed = Math.max(other.getTransmittedStrength(), allowed);
            }
        }
        original.call(listener, allowed);
    }
}
