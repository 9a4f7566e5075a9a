/*
 * Decides whether two Create redstone linkables may pass a signal, choosing a case by which sides
 * are controllers (ControllerSignal instances with an owner). Two plain links must sit in chunks
 * of the same claim team, checked only when link guarding is on. Two controllers always pass. With
 * one controller, its owner must be allowed to interact at the other side's position, and a
 * refusal is reported through BlockNotifier. The same object on both sides, a non-server level or
 * a disabled mod all pass.
 */
package me.velrovan.createftbcompat.protection;

import com.simibubi.create.content.redstone.link.IRedstoneLinkable;

import dev.ftb.mods.ftbchunks.api.ClaimedChunk;

import java.util.UUID;

import me.velrovan.createftbcompat.config.ServerConfig;
import me.velrovan.createftbcompat.message.BlockNotifier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;

import org.jetbrains.annotations.Nullable;

/**
 * Decides whether one redstone-linkable may pass a signal to another.
 */
public final class LinkGuard {

    private LinkGuard() {
    }

    public static boolean mayLink(LevelAccessor world, IRedstoneLinkable a, IRedstoneLinkable b) {
        if (a == b || !(world instanceof ServerLevel level) || !ServerConfig.enabled()) {
            return true;
        }

        // A null owner means either not a controller or a controller with no owner set; both count
        // as a plain link.
        UUID controllerA = controllerOwner(a);
        UUID controllerB = controllerOwner(b);

        // Two plain links: only checked when redstone link guarding is enabled.
        if (controllerA == null && controllerB == null) {
            if (!ServerConfig.guardRedstoneLinks()) {
                return true;
            }
            return sameClaimTeam(level, a.getLocation(), b.getLocation());
        }

        // Controller to controller is always allowed.
        if (controllerA != null && controllerB != null) {
            return true;
        }

        if (!ServerConfig.guardLinkedControllers()) {
            return true;
        }

        // Exactly one side is a controller: its owner must be allowed to interact at the other side.
        UUID player = controllerA != null ? controllerA : controllerB;
        // The receiver is the side that is not a controller.
        BlockPos receiver = (controllerA != null ? b : a).getLocation();
        // A player principal with no team, so ClaimAccess's same-team shortcut never applies; the
        // verdict comes from the bypass flag, the online check or the offline privacy mode.
        Principal principal = Principal.ofPlayer(player, null);
        if (ContraptionGuard.mayInteract(level, principal, receiver)) {
            return true;
        }
        BlockNotifier.notifyBlocked(level, principal, receiver, "linked controller");
        return false;
    }

    private static @Nullable UUID controllerOwner(IRedstoneLinkable linkable) {
        return linkable instanceof ControllerSignal signal ? signal.ftbcc$owner() : null;
    }

    private static boolean sameClaimTeam(ServerLevel level, BlockPos a, BlockPos b) {
        // Same chunk means same claim owner.
        if (LogisticsGuard.sameChunk(a, b)) {
            return true;
        }
        ChunkPos aChunk = new ChunkPos(
                SectionPos.blockToSectionCoord(a.getX()),
                SectionPos.blockToSectionCoord(a.getZ()));
        ChunkPos bChunk = new ChunkPos(
                SectionPos.blockToSectionCoord(b.getX()),
                SectionPos.blockToSectionCoord(b.getZ()));
        ResourceKey<Level> dimension = level.dimension();

        // Both claimed: they must belong to the same team.
        ClaimedChunk claimA = ClaimAccess.claimAt(dimension, aChunk.x, aChunk.z);
        ClaimedChunk claimB = ClaimAccess.claimAt(dimension, bChunk.x, bChunk.z);
        if (claimA != null && claimB != null) {
            // Different chunks pass when both are claimed by the same team id.
            return claimA.getTeamData().getTeam().getId().equals(claimB.getTeamData().getTeam().getId());
        }
        // With at least one side unclaimed, two nulls compare equal (allow), while one claimed
        // side and one unclaimed side deny.
        return claimA == claimB; // both unclaimed
    }
}
