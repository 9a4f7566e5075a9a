/*
 * When a pressed controller's signal joins the redstone link network, this wrap sets the pressing
 * player's UUID as the signal's owner, if the signal is a ControllerSignal, and then runs the
 * original addToNetwork call unchanged.
 */
package me.velrovan.createftbcompat.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.simibubi.create.content.redstone.link.IRedstoneLinkable;
import com.simibubi.create.content.redstone.link.RedstoneLinkNetworkHandler;
import com.simibubi.create.content.redstone.link.controller.LinkedControllerServerHandler;

import java.util.UUID;

import me.velrovan.createftbcompat.protection.ControllerSignal;

import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/** Gives a pressed controller's signal the pressing player as its owner before it joins the network. */
@Mixin(LinkedControllerServerHandler.class)
public abstract class LinkedControllerServerHandlerMixin {

    @WrapOperation(method = "receivePressed",
            at = @At(value = "INVOKE",
                    target = "Lcom/simibubi/create/content/redstone/link/RedstoneLinkNetworkHandler;"
                            + "addToNetwork(Lnet/minecraft/world/level/LevelAccessor;"
                            + "Lcom/simibubi/create/content/redstone/link/IRedstoneLinkable;)V"))
    private static void ftbcc$setOwner(RedstoneLinkNetworkHandler handler, LevelAccessor world, IRedstoneLinkable actor,
                                       Operation<Void> original, @Local(argsOnly = true) UUID uniqueID) {
        // The owner is set before the original call, so it is in place by the time the actor
        // joins; other actor types pass through without one.
        if (actor instanceof ControllerSignal signal)
            signal.ftbcc$setOwner(uniqueID);
        // The original call is always forwarded, so the actor joins the network whether or not an
        // owner was set.
        original.call(handler, world, actor);
    }
}
