package com.simibubi.create.content.redstone.link.controller;

import com.simibubi.create.content.redstone.link.LinkBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

/** Stand-in for Create's packet that binds the held linked controller to the frequency of the link at {@code linkLocation}. */
public class LinkedControllerBindPacket {
    private final BlockPos linkLocation;

    public LinkedControllerBindPacket(BlockPos linkLocation) { this.linkLocation = linkLocation; }
    public void handle(ServerPlayer player) { handleItem(player, player.getItemInHand(InteractionHand.MAIN_HAND)); }

    protected void handleItem(ServerPlayer player, ItemStack heldItem) {
        LinkBehaviour link = BlockEntityBehaviour.get(player.level(), linkLocation, LinkBehaviour.TYPE);
        if (link != null && heldItem.getItem() instanceof LinkedControllerItem controller) {
            // Appends to a list shared by all controllers; Create binds the frequency to one
            // chosen button on the held stack.
            controller.boundFrequencies.add(link.getNetworkKey());
        }
    }
}
