package net.neoforged.fml.event;

/** Stand-in for FML's IModBusEvent: an event posted on a mod's own bus. */
public interface IModBusEvent {
}
