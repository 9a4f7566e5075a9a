package com.simibubi.create.content.kinetics.belt.transport;

import java.util.ArrayList;
import java.util.List;

import com.simibubi.create.content.kinetics.belt.BeltBlockEntity;

/** Stand-in for Create's BeltInventory: moves the items on a belt a quarter block each tick. */
public class BeltInventory {
    final BeltBlockEntity belt;
    boolean beltMovementPositive;
    private final List<TransportedItemStack> items = new ArrayList<>();

    public BeltInventory(BeltBlockEntity belt, boolean beltMovementPositive) {
        this.belt = belt;
        this.beltMovementPositive = beltMovementPositive;
    }

    public void addItem(TransportedItemStack item) { items.add(item); }

    public void tick() {
        for (TransportedItemStack item : List.copyOf(items)) {
            // This stub steps a fixed quarter block in a direction set once in the constructor,
            // unlike Create, where each step follows the belt's current speed and sign.
            float nextOffset = item.beltPosition + (beltMovementPositive ? .25f : -.25f);
            boolean noMovement = BeltTunnelInteractionHandler.flapTunnelsAndCheckIfStuck(this, item, nextOffset) || item.locked;
            if (handleBeltProcessingAndCheckIfRemoved(item, nextOffset, noMovement)) {
                items.remove(item);
                continue;
            }
            if (!noMovement && nextOffset >= 0 && nextOffset < belt.beltLength) {
                item.beltPosition = nextOffset;
            }
        }
    }

    protected boolean handleBeltProcessingAndCheckIfRemoved(TransportedItemStack currentItem, float nextOffset, boolean noMovement) {
        return false;
    }
}
