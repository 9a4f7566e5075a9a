package dev.ftb.mods.ftbchunks.api.event;

import dev.architectury.event.Event;
import dev.ftb.mods.ftbchunks.api.ClaimedChunk;

import net.minecraft.commands.CommandSourceStack;

/** Stand-in for FTB Chunks' claim events, fired after a chunk is claimed, unclaimed, loaded or unloaded. */
public interface ClaimedChunkEvent {
    Event<After> AFTER_CLAIM = new Event<>();
    Event<After> AFTER_UNCLAIM = new Event<>();
    Event<After> AFTER_LOAD = new Event<>();
    Event<After> AFTER_UNLOAD = new Event<>();

    @FunctionalInterface
    interface After {
        void after(CommandSourceStack source, ClaimedChunk chunk);
    }
}
