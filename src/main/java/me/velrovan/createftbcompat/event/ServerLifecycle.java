/*
 * Clears the shared ContraptionGuard cache whenever FTB Chunks reports a claim being made,
 * removed, loaded or unloaded, and again when the server stops, so cached protection answers do
 * not outlive the claim layout they came from. Each server tick is passed on to the cache.
 * Stopping the server also drops BlockNotifier's per-player rate-limit state.
 * registerClaimListeners carries no event annotation, so it must be called explicitly before the
 * claim listeners take effect.
 */
package me.velrovan.createftbcompat.event;

import dev.ftb.mods.ftbchunks.api.event.ClaimedChunkEvent;

import me.velrovan.createftbcompat.FtbChunksCreateCompat;
import me.velrovan.createftbcompat.message.BlockNotifier;
import me.velrovan.createftbcompat.protection.ContraptionGuard;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/** Keeps the protection cache in step with claim changes, server ticks and server stop. */
@EventBusSubscriber(modid = FtbChunksCreateCompat.MODID)
public final class ServerLifecycle {

    private ServerLifecycle() {
    }

    /** Invalidates the protection cache whenever FTB Chunks claims, unclaims, loads or unloads a chunk. */
    public static void registerClaimListeners() {
        // Each of the four listeners ignores the source and chunk it is given and discards the
        // whole cache, not just that chunk's entries.
        ClaimedChunkEvent.AFTER_CLAIM.register((source, chunk) -> ContraptionGuard.cache().invalidateAll());
        ClaimedChunkEvent.AFTER_UNCLAIM.register((source, chunk) -> ContraptionGuard.cache().invalidateAll());
        ClaimedChunkEvent.AFTER_LOAD.register((source, chunk) -> ContraptionGuard.cache().invalidateAll());
        ClaimedChunkEvent.AFTER_UNLOAD.register((source, chunk) -> ContraptionGuard.cache().invalidateAll());
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        ContraptionGuard.cache().onServerTick();
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        // The cache is emptied here as well, so a later server run in the same process starts
        // without stale answers.
        ContraptionGuard.cache().invalidateAll();
        BlockNotifier.onServerStopped(event.getServer());
    }
}
