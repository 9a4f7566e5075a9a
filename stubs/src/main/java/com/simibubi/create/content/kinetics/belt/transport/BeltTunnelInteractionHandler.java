package com.simibubi.create.content.kinetics.belt.transport;

/** Stand-in for Create's BeltTunnelInteractionHandler: a belt here has no tunnels to stop an item. */
public class BeltTunnelInteractionHandler {
    /**
     * Always false here; Create's version flaps tunnels and can report an item stuck.
     */
    public static boolean flapTunnelsAndCheckIfStuck(BeltInventory beltInventory, TransportedItemStack current, float nextOffset) {
        return false;
    }
}
