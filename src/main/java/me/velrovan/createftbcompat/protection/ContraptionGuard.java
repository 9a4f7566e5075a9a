/*
 * Decides whether a principal may edit or interact at a block, across the chunks of a box, or over
 * a list of positions. Client-side levels and a disabled mod always pass. Each chunk verdict goes
 * through mayActInChunkCached, which settles unknown principals by config policy and otherwise
 * looks in the shared PermissionCache before asking ClaimAccess and storing the answer.
 * Block-level checks also let through blocks in FTB Chunks' whitelist tags. The one static cache
 * reads its TTL and size limit from config through suppliers.
 */
package me.velrovan.createftbcompat.protection;

import dev.ftb.mods.ftbchunks.api.ClaimedChunk;
import dev.ftb.mods.ftbchunks.api.FTBChunksTags;

import java.util.function.Consumer;

import me.velrovan.createftbcompat.config.ServerConfig;
import me.velrovan.createftbcompat.util.ChunkSpans;

import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

/** Permission checks for contraption actions against FTB Chunks claims. */
public final class ContraptionGuard {

    /**
     * Suppliers instead of fixed values, so changes to TTL or size in the config apply to later
     * puts and evictions without building a new cache.
     */
    private static final PermissionCache CACHE = new PermissionCache(
            ServerConfig::cacheTtlTicks, ServerConfig::cacheMaxEntries);

    private ContraptionGuard() {
    }

    /**
     * The one shared instance; its tick counter only advances through onServerTick, which is what
     * lets entries expire.
     */
    public static PermissionCache cache() {
        return CACHE;
    }

    /** May {@code principal} edit the block at {@code pos}? */
    public static boolean mayEdit(Level level, Principal principal, BlockPos pos) {
        return mayAct(level, principal, pos, ProtectionKind.EDIT);
    }

    public static boolean mayInteract(Level level, Principal principal, BlockPos pos) {
        return mayAct(level, principal, pos, ProtectionKind.INTERACT);
    }

    public static boolean mayAct(Level level, Principal principal, BlockPos pos, ProtectionKind kind) {
        // Non-server levels and a disabled mod allow everything before any claim lookup.
        if (!(level instanceof ServerLevel serverLevel) || !ServerConfig.enabled()) {
            return true;
        }
        // The chunk verdict comes first, and the block state is only read when the chunk denies.
        if (mayActInChunkCached(serverLevel, principal, SectionPos.blockToSectionCoord(pos.getX()),
                SectionPos.blockToSectionCoord(pos.getZ()), kind)) {
            return true;
        }
        // FTB Chunks' per-block whitelist tags still allow the action.
        TagKey<Block> whitelist = kind == ProtectionKind.EDIT
                ? FTBChunksTags.Blocks.EDIT_WHITELIST_TAG
                : FTBChunksTags.Blocks.INTERACT_WHITELIST_TAG;
        // A whitelisted block state at pos is allowed even inside a denied chunk.
        return serverLevel.getBlockState(pos).is(whitelist);
    }

    /** Chunk-level authority: no block-tag whitelist. */
    public static boolean mayActInChunk(Level level, Principal principal, int chunkX, int chunkZ, ProtectionKind kind) {
        // Unlike mayAct this has no whitelist fallback, because no single block is involved.
        if (!(level instanceof ServerLevel serverLevel) || !ServerConfig.enabled()) {
            return true;
        }
        return mayActInChunkCached(serverLevel, principal, chunkX, chunkZ, kind);
    }

    /** First position in {@code positions} that {@code principal} may not edit, or {@code null} if all are allowed. */
    public static @Nullable BlockPos firstDenied(Level level, Principal principal, Iterable<BlockPos> positions) {
        if (!(level instanceof ServerLevel) || !ServerConfig.enabled()) {
            return null;
        }
        // Positions are checked in iteration order and the first failure is returned; immutable()
        // keeps the result from changing if the iterable reuses a mutable position.
        for (BlockPos pos : positions) {
            // mayEdit includes the whitelist fallback, so whitelisted blocks never count as
            // denied.
            if (!mayEdit(level, principal, pos)) {
                return pos.immutable();
            }
        }
        return null;
    }

    /** First chunk in {@code box} that {@code principal} may not edit, or {@code null} if all are allowed. */
    public static @Nullable ChunkPos firstDeniedChunk(Level level, Principal principal, AABB box) {
        return firstDeniedChunk(level, principal, box, ProtectionKind.EDIT);
    }

    public static @Nullable ChunkPos firstDeniedChunk(Level level, Principal principal, AABB box, ProtectionKind kind) {
        if (!(level instanceof ServerLevel serverLevel) || !ServerConfig.enabled()) {
            return null;
        }
        // Walks the chunk range ChunkSpans gives for the box, x outer and z inner, and returns the
        // first denied chunk; null means every chunk passed.
        for (int x = firstChunk(box.minX); x <= lastChunk(box.minX, box.maxX); x++) {
            for (int z = firstChunk(box.minZ); z <= lastChunk(box.minZ, box.maxZ); z++) {
                if (!mayActInChunkCached(serverLevel, principal, x, z, kind)) {
                    return new ChunkPos(x, z);
                }
            }
        }
        return null;
    }

    /** Visits each intersected {@link ClaimedChunk}, skipping unclaimed ones. */
    public static void forEachClaimedChunk(Level level, AABB box, Consumer<ClaimedChunk> consumer) {
        // No server-level or enabled check here; unclaimed chunks, and every chunk while FTB
        // Chunks is unavailable, are skipped because claimAt returns null.
        ResourceKey<Level> dimension = level.dimension();
        for (int x = firstChunk(box.minX); x <= lastChunk(box.minX, box.maxX); x++) {
            for (int z = firstChunk(box.minZ); z <= lastChunk(box.minZ, box.maxZ); z++) {
                ClaimedChunk chunk = ClaimAccess.claimAt(dimension, x, z);
                if (chunk != null) {
                    consumer.accept(chunk);
                }
            }
        }
    }

    private static int firstChunk(double min) {
        return ChunkSpans.firstChunk(min);
    }

    private static int lastChunk(double min, double max) {
        return ChunkSpans.lastChunk(min, max);
    }

    private static boolean mayActInChunkCached(ServerLevel level, Principal principal, int chunkX, int chunkZ, ProtectionKind kind) {
        // With FTB Chunks unavailable everything is allowed before the cache is touched, so
        // nothing is stored in that state.
        if (!ClaimAccess.isAvailable()) {
            return true;
        }
        ResourceKey<Level> dimension = level.dimension();
        // The chunk coordinates are packed into one long to form part of the cache key.
        long chunk = ChunkPos.asLong(chunkX, chunkZ);

        // Unknown principals skip the cache entirely, since they all share the nil id.
        if (!principal.isKnown()) {
            // A principal with only a team ID passes where the claim belongs to that team; otherwise the
            // unowned policy decides.
            if (principal.teamId() != null) {
                ClaimedChunk claim = ClaimAccess.claimAt(dimension, chunkX, chunkZ);
                if (claim != null && principal.teamId().equals(claim.getTeamData().getTeam().getId())) {
                    return true;
                }
            }
            // ALLOW and DENY are fixed answers; WILDERNESS_ONLY passes only in an unclaimed chunk,
            // and only while wilderness protection is off.
            return switch (ServerConfig.unownedPolicy()) {
                case ALLOW -> true;
                case DENY -> false;
                case WILDERNESS_ONLY ->
                        ClaimAccess.claimAt(dimension, chunkX, chunkZ) == null && !ServerConfig.protectWilderness();
            };
        }

        Boolean cached = CACHE.peek(principal.id(), dimension, chunk, kind);
        if (cached != null) {
            return cached;
        }
        MinecraftServer server = level.getServer();
        // On a miss the full decision is computed, and the result, allow or deny, is cached with
        // the current TTL.
        boolean allowed = ClaimAccess.mayActInChunk(server, principal, dimension, chunkX, chunkZ, kind);
        CACHE.put(principal.id(), dimension, chunk, kind, allowed);
        return allowed;
    }
}
