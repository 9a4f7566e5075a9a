/*
 * Checks ContraptionGuard's edit and interact answers against FTB Chunks claims, privacy modes,
 * whitelist tags, bypass, config switches and unowned machines, and how long answers stay cached.
 * Each test builds its own TestWorld of teams, claims and players and asks ContraptionGuard
 * directly. The cache test also ticks and stops the shared TestWorld.SERVER.
 */
package me.velrovan.createftbcompat;

import static me.velrovan.createftbcompat.protection.ContraptionGuard.firstDeniedChunk;
import static me.velrovan.createftbcompat.protection.ContraptionGuard.mayEdit;
import static me.velrovan.createftbcompat.protection.ContraptionGuard.mayInteract;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ftb.mods.ftbchunks.api.FTBChunksProperties;
import dev.ftb.mods.ftbchunks.api.FTBChunksTags;
import dev.ftb.mods.ftbteams.api.Team;
import dev.ftb.mods.ftbteams.api.TeamRank;
import dev.ftb.mods.ftbteams.api.property.PrivacyMode;

import java.util.UUID;

import me.velrovan.createftbcompat.ownership.PrincipalResolver;
import me.velrovan.createftbcompat.protection.ContraptionGuard;
import me.velrovan.createftbcompat.protection.Principal;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

/** Jobs 3 and 4: who may edit and use blocks in a claim, and how long an answer is kept. */
class ClaimsTest {

    /**
     * Two private teams claim neighbouring chunks 0 and 1. A's owner may edit the last column of
     * A's chunk but may neither edit nor use the first column of B's.
     */
    @Test
    void contraptionGuardFollowsClaims() {
        TestWorld w = new TestWorld();
        Team a = w.team(PrivacyMode.PRIVATE);
        Team b = w.team(PrivacyMode.PRIVATE);
        w.claim(a, 0);
        w.claim(b, 1);
        Principal aOwner = Principal.ofPlayer(w.owner(a));
        BlockPos inA = w.at(0, 15, 64, 0);
        BlockPos inB = w.at(1, 0, 64, 0);
        assertTrue(mayEdit(w.level, aOwner, inA));
        assertFalse(mayEdit(w.level, aOwner, inB));
        assertFalse(mayInteract(w.level, aOwner, inB));
        // The principal resolved as the claim's owner may edit inside that claim, so B's own
        // machine is let through.
        assertTrue(mayEdit(w.level, PrincipalResolver.claimOwner(w.level, inB), inB), "a team's machine in its own claim");
        // A box spanning both positions reports B's chunk as the first it may not edit. A box
        // inside A's chunk reports null.
        assertEquals(new ChunkPos(inB), firstDeniedChunk(w.level, aOwner, new AABB(inA).minmax(new AABB(inB))));
        assertNull(firstDeniedChunk(w.level, aOwner, new AABB(inA)));
    }

    @Test
    void privacyModesForOnlineAndOfflinePlayers() {
        // Every mode is crossed with three ranks, for online and offline ids. PUBLIC allows
        // anyone, MEMBER is always allowed and ALLIES also allows ALLY. So ALLIES with NONE
        // expects false, and PRIVATE allows only MEMBER.
        for (PrivacyMode mode : PrivacyMode.values()) {
            TestWorld w = new TestWorld();
            Team a = w.team(mode);
            w.claim(a, 0);
            BlockPos pos = w.at(0, 1, 64, 1);
            for (boolean online : new boolean[] {true, false}) {
                for (TeamRank rank : new TeamRank[] {TeamRank.NONE, TeamRank.ALLY, TeamRank.MEMBER}) {
                    // An online id belongs to a real player of another team, while an offline id
                    // has no player at all. Only the rank set on A may decide the result.
                    UUID id = online ? w.player(w.team(mode), rank).getUUID() : UUID.randomUUID();
                    a.setRank(id, rank);
                    boolean expected = mode == PrivacyMode.PUBLIC || rank == TeamRank.MEMBER
                            || mode == PrivacyMode.ALLIES && rank == TeamRank.ALLY;
                    assertEquals(expected, mayEdit(w.level, Principal.ofPlayer(id, null), pos), mode + " " + rank + " online " + online);
                }
            }
        }
    }

    @Test
    void bypassWildernessWhitelistAndMasterSwitch() {
        TestWorld w = new TestWorld();
        Team a = w.team(PrivacyMode.PRIVATE);
        w.claim(a, 0);
        Principal stranger = Principal.ofPlayer(w.owner(w.team(PrivacyMode.PRIVATE)));
        BlockPos claimed = w.at(0, 2, 64, 2);
        BlockPos wild = w.at(2, 2, 64, 2);
        assertTrue(mayEdit(w.level, stranger, wild));

        Block door = new Block("minecraft:door");
        // The interact tag lets a stranger use the block but not edit it. The edit tag, added
        // after the block was placed, then allows editing too.
        door.tags.add(FTBChunksTags.Blocks.INTERACT_WHITELIST_TAG);
        w.level.setBlock(claimed, door.defaultBlockState(), 3);
        assertTrue(mayInteract(w.level, stranger, claimed), "interact whitelist");
        assertFalse(mayEdit(w.level, stranger, claimed));
        door.tags.add(FTBChunksTags.Blocks.EDIT_WHITELIST_TAG);
        assertTrue(mayEdit(w.level, stranger, claimed), "edit whitelist");

        Principal bypassing = Principal.ofPlayer(w.owner(w.team(PrivacyMode.PRIVATE)));
        // Bypass set on the claim manager lets another team's player edit in A's private claim.
        w.claims.setBypassProtection(bypassing.id(), true);
        assertTrue(mayEdit(w.level, bypassing, w.at(0, 3, 64, 3)));

        // With protectWilderness on, even A's owner may not edit unclaimed ground, but bypass
        // still passes. With enabled off, every check passes, including a stranger's in A's claim.
        w.config("protectWilderness", true);
        assertFalse(mayEdit(w.level, Principal.ofPlayer(w.owner(a)), wild));
        assertTrue(mayEdit(w.level, bypassing, wild));
        w.config("enabled", false);
        assertTrue(mayEdit(w.level, stranger, w.at(0, 4, 64, 4)));
    }

    @Test
    void unownedMachinesFollowThePolicy() {
        TestWorld w = new TestWorld();
        Team a = w.team(PrivacyMode.PUBLIC);
        w.claim(a, 0);
        BlockPos claimed = w.at(0, 1, 64, 1);
        BlockPos wild = w.at(1, 1, 64, 1);
        // A principal known only by A's team id may edit A's claim.
        Principal teamOnly = new Principal(new UUID(0, 0), a.getId(), null);
        assertTrue(mayEdit(w.level, teamOnly, claimed), "its own team's claim");
        // Principal.UNKNOWN follows unownedContraptionPolicy. By default it may edit unclaimed
        // ground but no claim, not even a public one. ALLOW lets it into claims, and DENY also
        // keeps it out of the wilderness.
        assertTrue(mayEdit(w.level, Principal.UNKNOWN, wild));
        assertFalse(mayEdit(w.level, Principal.UNKNOWN, claimed), "WILDERNESS_ONLY, even in a public claim");
        w.config("unownedContraptionPolicy", "ALLOW");
        assertTrue(mayEdit(w.level, Principal.UNKNOWN, claimed));
        w.config("unownedContraptionPolicy", "DENY");
        assertFalse(mayEdit(w.level, Principal.UNKNOWN, wild));
    }

    @Test
    void cacheFollowsClaimsTicksAndStop() {
        TestWorld w = new TestWorld();
        // The TTL is 3 ticks. Claiming and unclaiming change the answer at once, but a team
        // property change shows only after the third tick. Stopping the server empties the cache.
        w.config("permissionCacheTtlTicks", 3);
        Team a = w.team(PrivacyMode.PRIVATE);
        w.claim(a, 0);
        Principal stranger = Principal.ofPlayer(UUID.randomUUID(), null);
        BlockPos pos = w.at(0, 1, 64, 1);
        assertFalse(mayEdit(w.level, stranger, pos));
        w.unclaim(a, 0);
        assertTrue(mayEdit(w.level, stranger, pos), "a claim change takes effect at once");
        w.claim(a, 0);
        assertFalse(mayEdit(w.level, stranger, pos));
        a.setProperty(FTBChunksProperties.BLOCK_EDIT_MODE, PrivacyMode.PUBLIC);
        TestWorld.SERVER.tickServer();
        TestWorld.SERVER.tickServer();
        assertFalse(mayEdit(w.level, stranger, pos), "kept for permissionCacheTtlTicks");
        TestWorld.SERVER.tickServer();
        assertTrue(mayEdit(w.level, stranger, pos), "asked again after");
        assertTrue(ContraptionGuard.cache().size() > 0);
        TestWorld.SERVER.stopServer();
        assertEquals(0, ContraptionGuard.cache().size());
    }
}
