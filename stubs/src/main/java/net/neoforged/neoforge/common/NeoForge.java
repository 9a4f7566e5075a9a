package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.IModBusEvent;

/** Stand-in for NeoForge's NeoForge class: the game event bus. */
public final class NeoForge {
    /**
     * Unlike NeoForge's game bus, this one is not built shut down.
     */
    public static final IEventBus EVENT_BUS = BusBuilder.builder().classChecker(type -> {
        if (IModBusEvent.class.isAssignableFrom(type)) {
            throw new IllegalArgumentException(type + " belongs on a mod bus");
        }
    }).build();

    private NeoForge() {
    }
}
