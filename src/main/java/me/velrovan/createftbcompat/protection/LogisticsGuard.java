package me.velrovan.createftbcompat.protection;

import dev.ftb.mods.ftbchunks.api.ClaimedChunk;

import me.velrovan.createftbcompat.config.ServerConfig;
import me.velrovan.createftbcompat.ownership.PrincipalResolver;
import me.velrovan.createftbcompat.util.ChunkSpans;

import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

/** Claim checks for item, storage and rotation links across chunk borders. */
public final class LogisticsGuard {

    private LogisticsGuard() {
    }

    /** {@code actor} reaching into {@code other} — an item transfer, or anything that opens one. */
    public static boolean mayTransfer(Level level, BlockPos actor, BlockPos other) {
        // Only this flag is checked here; the global enabled flag is checked inside reaches.
        if (!ServerConfig.guardItemLogistics()) {
            return true;
        }
        return reaches(level, actor, other);
    }

    /**
     * Two storages merged into one: each side acts on the other, so both directions must hold.
     */
    public static boolean mayShareStorage(Level level, BlockPos a, BlockPos b) {
        // Both calls check the item logistics flag; if either direction is denied the storages
        // stay apart.
        return mayTransfer(level, a, b) && mayTransfer(level, b, a);
    }

    /**
     * Two kinetic blocks joined into one network: both directions must hold.
     */
    public static boolean mayShareRotation(Level level, BlockPos a, BlockPos b) {
        if (!ServerConfig.guardKineticNetworks()) {
            return true;
        }
        return reaches(level, a, b) && reaches(level, b, a);
    }

    private static boolean reaches(Level level, BlockPos actor, BlockPos other) {
        if (!(level instanceof ServerLevel) || !ServerConfig.enabled()) {
            return true;
        }
        if (sameChunk(actor, other)) {
            // Both ends in one chunk.
            return true;
        }
        // Only the target's claim matters; reaching into an unclaimed chunk is always allowed.
        ClaimedChunk claim = ClaimAccess.claimAt(
                level.dimension(),
                SectionPos.blockToSectionCoord(other.getX()),
                SectionPos.blockToSectionCoord(other.getZ())
        );
        if (claim == null) {
            return true;
        }

        // The actor acts for the team owning its own chunk.
        Principal owner = PrincipalResolver.claimOwner(level, actor);
        if (owner.teamId() == null) {
            // Actor stands in an unclaimed chunk: nobody may act in the claimed one.
            return false;
        }
        return ContraptionGuard.mayInteract(level, owner, other);
    }

    /**
     * Compares chunk columns only; Y plays no part.
     */
    public static boolean sameChunk(BlockPos a, BlockPos b) {
        return ChunkSpans.chunkOf(a.getX()) == ChunkSpans.chunkOf(b.getX())
            && ChunkSpans.chunkOf(a.getZ()) == ChunkSpans.chunkOf(b.getZ());
    }
}
