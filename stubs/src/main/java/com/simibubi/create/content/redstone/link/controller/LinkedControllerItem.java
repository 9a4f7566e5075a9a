package com.simibubi.create.content.redstone.link.controller;

import java.util.ArrayList;
import java.util.List;

import com.simibubi.create.content.redstone.link.RedstoneLinkNetworkHandler.Frequency;

import net.createmod.catnip.data.Couple;
import net.minecraft.world.item.Item;

/** Stand-in for Create's LinkedControllerItem: keeps the frequency pairs its buttons are bound to. */
public class LinkedControllerItem extends Item {
    public final List<Couple<Frequency>> boundFrequencies = new ArrayList<>();

    public LinkedControllerItem() { super("create:linked_controller"); }
}
