package dev.ftb.mods.ftbchunks.api;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import dev.ftb.mods.ftblibrary.math.ChunkDimPos;
import dev.ftb.mods.ftbteams.api.Team;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;

/** Stand-in for FTB Chunks' ClaimedChunkManager: the claims per dimension and chunk, and who bypasses them. */
public class ClaimedChunkManager {
    final Map<ChunkDimPos, ClaimedChunk> claims = new HashMap<>();
    private final Map<Team, ChunkTeamData> teamData = new HashMap<>();
    private final Set<UUID> bypass = new HashSet<>();

    public ClaimedChunk getChunk(ChunkDimPos pos) { return claims.get(pos); }

    public ChunkTeamData getOrCreateData(Team team) {
        return teamData.computeIfAbsent(team, t -> new ChunkTeamData(this, t));
    }

    public boolean getBypassProtection(UUID player) { return bypass.contains(player); }

    public void setBypassProtection(UUID player, boolean enabled) {
        if (enabled) {
            bypass.add(player);
        } else {
            bypass.remove(player);
        }
    }

    /** Applies the protection's policy in a claim; CHECK prevents anyone not a member of the owning team. */
    public boolean shouldPreventInteraction(Entity actor, InteractionHand hand, BlockPos pos,
                                            Protection protection, Entity targetEntity) {
        if (!(actor instanceof ServerPlayer player) || getBypassProtection(player.getUUID())) {
            return false;
        }
        ClaimedChunk chunk = getChunk(new ChunkDimPos(player.level(), pos));
        if (chunk == null) {
            return false;
        }
        return switch (protection.getProtectionPolicy(player, pos, hand, chunk, targetEntity)) {
            case ALLOW -> false;
            case DENY -> true;
            // CHECK here asks only team membership, where FTB Chunks also weighs the claim's ally
            // and public permission settings.
            case CHECK -> !chunk.getTeamData().isTeamMember(player.getUUID());
        };
    }
}
