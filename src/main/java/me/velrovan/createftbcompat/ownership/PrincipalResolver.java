/*
 * Finds the team whose claim covers a block and turns it into a Principal, going from block
 * coordinates to chunk coordinates and then through ClaimAccess; an unclaimed chunk, or FTB Chunks
 * being unavailable, yields Principal.UNKNOWN.
 */
package me.velrovan.createftbcompat.ownership;

import dev.ftb.mods.ftbchunks.api.ClaimedChunk;
import dev.ftb.mods.ftbteams.api.Team;

import me.velrovan.createftbcompat.protection.ClaimAccess;
import me.velrovan.createftbcompat.protection.Principal;

import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.world.level.Level;

/**
 * Resolves actors to FTB {@link Principal}s.
 */
public final class PrincipalResolver {

    private PrincipalResolver() {
    }

    /** The team owning the claimed chunk containing {@code pos}, or {@link Principal#UNKNOWN} if unclaimed. */
    public static Principal claimOwner(Level level, BlockPos pos) {
        // Shifting block coordinates to chunk coordinates gives x = 17 → chunk 1 and x = -1 →
        // chunk -1, so negative positions land in the right chunk.
        ClaimedChunk chunk = ClaimAccess.claimAt(
                level.dimension(),
                SectionPos.blockToSectionCoord(pos.getX()),
                SectionPos.blockToSectionCoord(pos.getZ())
        );
        if (chunk == null) {
            return Principal.UNKNOWN;
        }
        Team team = chunk.getTeamData().getTeam();
        // The team's owner becomes the principal's id and the team id its teamId.
        return Principal.ofTeam(team.getId(), team.getOwner(), team.getShortName());
    }

}
