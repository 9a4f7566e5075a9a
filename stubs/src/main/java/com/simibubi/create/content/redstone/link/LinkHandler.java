package com.simibubi.create.content.redstone.link;

import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/** Stand-in for Create's LinkHandler: right-clicking a link with an item sets its first frequency to it. */
public class LinkHandler {
    public static void onBlockActivated(PlayerInteractEvent.RightClickBlock event) {
        LinkBehaviour link = BlockEntityBehaviour.get(event.getLevel(), event.getPos(), LinkBehaviour.TYPE);
        if (link == null) {
            return;
        }
        link.setFrequency(true, event.getEntity().getItemInHand(event.getHand()));
        event.setCanceled(true);
    }
}
