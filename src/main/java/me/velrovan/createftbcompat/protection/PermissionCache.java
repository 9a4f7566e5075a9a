package me.velrovan.createftbcompat.protection;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.IntSupplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/** Main-thread-only cache of "may principal P act in chunk C", with generation tokens for invalidation. */
public final class PermissionCache {

    /** Per-tick lookups repeat the same (principal, chunk, kind), so skip the HashMap when nothing has changed. */
    private UUID memoPrincipal;
    private ResourceKey<Level> memoDimension;
    private long memoChunk;
    private ProtectionKind memoKind;
    private boolean memoAllowed;
    private long memoExpiresAtTick;
    /**
     * -1 never equals a live generation, which starts at 0 and only increments, so the memo starts
     * empty.
     */
    private int memoGeneration = -1;

    private record Key(UUID principal, ResourceKey<Level> dimension, long chunk, ProtectionKind kind) {
    }

    private static final class Entry {
        final boolean allowed;
        final long expiresAtTick;
        final int generation;

        Entry(boolean allowed, long expiresAtTick, int generation) {
            this.allowed = allowed;
            this.expiresAtTick = expiresAtTick;
            this.generation = generation;
        }
    }

    private final Map<Key, Entry> entries;
    private final IntSupplier ttlTicks;
    private int generation;
    private long tick;

    public PermissionCache(IntSupplier ttlTicks, IntSupplier maxEntries) {
        this.ttlTicks = ttlTicks;
        // Access order plus removeEldestEntry gives LRU eviction once size exceeds the configured
        // maximum, read on every insert.
        this.entries = new LinkedHashMap<>(512, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<Key, Entry> eldest) {
                return size() > maxEntries.getAsInt();
            }
        };
    }

    public void onServerTick() {
        tick++;
    }

    /** Drops every entry; bumping the generation also makes any stored verdict stale. */
    public void invalidateAll() {
        // Resetting memoGeneration to -1 stops the fast path from answering with a verdict from
        // before the bump.
        generation++;
        entries.clear();
        memoPrincipal = null;
        memoDimension = null;
        memoKind = null;
        memoGeneration = -1;
    }

    /** Cached verdict, or {@code null} when it must be (re)computed. */
    public Boolean peek(UUID principal, ResourceKey<Level> dimension, long chunk, ProtectionKind kind) {
        // Fast path: the last answer, if it is for the same query and still current.
        if (memoGeneration == generation && memoChunk == chunk && memoKind == kind
                && memoExpiresAtTick > tick && memoDimension == dimension && principal.equals(memoPrincipal)) {
            // Memo hits skip the map, so they do not refresh the entry's LRU position.
            return memoAllowed;
        }

        Entry entry = entries.get(new Key(principal, dimension, chunk, kind));
        // An entry is live while expiresAtTick > tick; a TTL of 20 put at tick 100 serves ticks
        // 100 to 119, and a TTL of 0 is never served.
        if (entry == null || entry.generation != generation || entry.expiresAtTick <= tick) {
            return null;
        }
        memoize(principal, dimension, chunk, kind, entry.allowed, entry.expiresAtTick);
        return entry.allowed;
    }

    public void put(UUID principal, ResourceKey<Level> dimension, long chunk, ProtectionKind kind, boolean allowed) {
        long expiresAt = tick + ttlTicks.getAsInt();
        entries.put(new Key(principal, dimension, chunk, kind), new Entry(allowed, expiresAt, generation));
        memoize(principal, dimension, chunk, kind, allowed, expiresAt);
    }

    private void memoize(UUID principal, ResourceKey<Level> dimension, long chunk, ProtectionKind kind, boolean allowed, long expiresAt) {
        memoPrincipal = principal;
        memoDimension = dimension;
        memoChunk = chunk;
        memoKind = kind;
        memoAllowed = allowed;
        memoExpiresAtTick = expiresAt;
        memoGeneration = generation;
    }

    public int size() {
        return entries.size();
    }
}
