/*
 * Wraps the FTB Chunks server API in static calls that check it is available, look up the claim at
 * a chunk and decide whether a principal may act in a chunk. mayActInChunk applies its rules in
 * order: no manager, bypass flag, unclaimed chunk, unknown principal, same team, then an online
 * player in the same dimension or an offline privacy-mode read. No state is held, and each call
 * fetches the manager again.
 */
package me.velrovan.createftbcompat.protection;

import dev.ftb.mods.ftbchunks.api.ChunkTeamData;
import dev.ftb.mods.ftbchunks.api.ClaimedChunk;
import dev.ftb.mods.ftbchunks.api.ClaimedChunkManager;
import dev.ftb.mods.ftbchunks.api.FTBChunksAPI;
import dev.ftb.mods.ftbchunks.api.FTBChunksProperties;
import dev.ftb.mods.ftbchunks.api.Protection;
import dev.ftb.mods.ftbchunks.api.ProtectionPolicy;
import dev.ftb.mods.ftblibrary.math.ChunkDimPos;
import dev.ftb.mods.ftbteams.api.Team;
import dev.ftb.mods.ftbteams.api.property.PrivacyMode;

import java.util.UUID;

import me.velrovan.createftbcompat.config.ServerConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/** Single facade over the FTB Chunks server API. */
public final class ClaimAccess {

    /**
     * Protection handed to FTB Chunks on the online path: ALLOW when the claim's team data lets
     * the player use edit mode, otherwise CHECK, which leaves the verdict to FTB Chunks' usual
     * rules.
     */
    private static final Protection CHUNK_EDIT = (player, pos, hand, chunk, entity) ->
            chunk != null && chunk.getTeamData().canPlayerUse(player, FTBChunksProperties.BLOCK_EDIT_MODE) ? ProtectionPolicy.ALLOW : ProtectionPolicy.CHECK;

    /**
     * The same as CHUNK_EDIT, but governed by the interact mode.
     */
    private static final Protection CHUNK_INTERACT = (player, pos, hand, chunk, entity) ->
            chunk != null && chunk.getTeamData().canPlayerUse(player, FTBChunksProperties.BLOCK_INTERACT_MODE) ? ProtectionPolicy.ALLOW : ProtectionPolicy.CHECK;

    private ClaimAccess() {
    }

    public static boolean isAvailable() {
        try {
            // Any RuntimeException from the API counts as unavailable, so callers fall through to
            // their permissive branches instead of throwing.
            return FTBChunksAPI.api() != null && FTBChunksAPI.api().isManagerLoaded();
        } catch (RuntimeException ignored) {
            return false;
        }
    }

    private static @Nullable ClaimedChunkManager manager() {
        // A null manager makes claimAt report every chunk as unclaimed and makes mayActInChunk
        // allow everything.
        return isAvailable() ? FTBChunksAPI.api().getManager() : null;
    }

    /** The claimed chunk at {@code chunkX/chunkZ} in {@code dimension}, or null when unclaimed/unavailable. */
    public static @Nullable ClaimedChunk claimAt(ResourceKey<Level> dimension, int chunkX, int chunkZ) {
        ClaimedChunkManager manager = manager();
        return manager == null ? null : manager.getChunk(new ChunkDimPos(dimension, chunkX, chunkZ));
    }

    public static boolean mayActInChunk(
            MinecraftServer server, Principal principal, ResourceKey<Level> dimension,
            int chunkX, int chunkZ, ProtectionKind kind
    ) {
        ClaimedChunkManager manager = manager();
        if (manager == null) {
            return true; // FTB Chunks absent: nothing to enforce
        }

        // The chunk is fetched before the bypass check but is only used after it.
        ClaimedChunk chunk = manager.getChunk(new ChunkDimPos(dimension, chunkX, chunkZ));
        if (manager.getBypassProtection(principal.id())) {
            return true;
        }
        if (chunk == null) {
            // An unclaimed chunk is open unless the config protects the wilderness.
            return !ServerConfig.protectWilderness();
        }
        if (!principal.isKnown()) {
            return false; // an actual claim exists but the actor is unknown: fail closed
        }

        ChunkTeamData target = chunk.getTeamData();
        Team targetTeam = target.getTeam();
        // A team principal acting in its own team's claim passes without any player lookup.
        if (principal.teamId() != null && principal.teamId().equals(targetTeam.getId())) {
            return true; // the principal acts for the claim's own team
        }

        ServerPlayer online = server.getPlayerList().getPlayer(principal.id());
        // The online path is used only when the player is in the chunk's own dimension; a player
        // who is online elsewhere goes through the offline privacy read.
        if (online != null && online.level().dimension().equals(dimension)) {
            // Online in this dimension: let FTB Chunks decide using a probe position inside the chunk.
            BlockPos probe = new BlockPos(SectionPos.sectionToBlockCoord(chunkX, 8),
                    online.level().getMinBuildHeight(),
                    SectionPos.sectionToBlockCoord(chunkZ, 8));
            Protection protection = kind == ProtectionKind.EDIT ? CHUNK_EDIT : CHUNK_INTERACT;
            // shouldPreventInteraction returns true when the action is blocked, so the verdict is
            // its negation.
            return !manager.shouldPreventInteraction(online, InteractionHand.MAIN_HAND, probe, protection, null);
        }

        // Offline owner: read the privacy mode directly.
        return mayUseOffline(target, principal.id(), kind);
    }

    /**
     * PUBLIC allows anyone and ALLIES asks the team data whether the player is an ally; any other
     * mode needs the player to hold member rank or higher in the owning team.
     */
    private static boolean mayUseOffline(ChunkTeamData target, UUID playerId, ProtectionKind kind) {
        Team team = target.getTeam();
        PrivacyMode mode = team.getProperty(kind == ProtectionKind.EDIT
                ? FTBChunksProperties.BLOCK_EDIT_MODE
                : FTBChunksProperties.BLOCK_INTERACT_MODE);
        if (mode == PrivacyMode.PUBLIC) {
            return true;
        }
        if (mode == PrivacyMode.ALLIES) {
            return target.isAlly(playerId);
        }
        return team.getRankForPlayer(playerId).isMemberOrBetter();
    }
}
