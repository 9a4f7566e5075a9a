/*
 * Claiming here only edits the manager's map and calls the after-listeners, with none of the claim
 * limits, ownership checks or before-events of FTB Chunks.
 */
package dev.ftb.mods.ftbchunks.api;

import java.util.UUID;

import dev.architectury.event.Event;
import dev.ftb.mods.ftbchunks.api.event.ClaimedChunkEvent;
import dev.ftb.mods.ftblibrary.math.ChunkDimPos;
import dev.ftb.mods.ftbteams.api.Team;
import dev.ftb.mods.ftbteams.api.property.PrivacyMode;
import dev.ftb.mods.ftbteams.api.property.PrivacyProperty;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

/** Stand-in for FTB Chunks' ChunkTeamData: a team's claims and who may use them. */
public class ChunkTeamData {
    private final ClaimedChunkManager manager;
    private final Team team;

    ChunkTeamData(ClaimedChunkManager manager, Team team) {
        this.manager = manager;
        this.team = team;
    }

    public Team getTeam() { return team; }

    /** PUBLIC lets anyone use, ALLIES lets allies and members, PRIVATE members only. */
    public boolean canPlayerUse(ServerPlayer player, PrivacyProperty property) {
        PrivacyMode mode = team.getProperty(property);
        return mode == PrivacyMode.PUBLIC
                || mode == PrivacyMode.ALLIES && isAlly(player.getUUID())
                || isTeamMember(player.getUUID());
    }

    public boolean isAlly(UUID playerId) { return team.getRankForPlayer(playerId).isAllyOrBetter(); }
    public boolean isTeamMember(UUID playerId) { return team.getRankForPlayer(playerId).isMemberOrBetter(); }

    public ClaimedChunk claim(CommandSourceStack source, ChunkDimPos pos, boolean checkOnly) {
        ClaimedChunk chunk = new ClaimedChunk(pos, this);
        if (!checkOnly) {
            manager.claims.put(pos, chunk);
            fire(ClaimedChunkEvent.AFTER_CLAIM, source, chunk);
        }
        return chunk;
    }

    public void unclaim(CommandSourceStack source, ChunkDimPos pos, boolean checkOnly) {
        ClaimedChunk chunk = manager.getChunk(pos);
        if (chunk != null && chunk.getTeamData() == this && !checkOnly) {
            manager.claims.remove(pos);
            fire(ClaimedChunkEvent.AFTER_UNCLAIM, source, chunk);
        }
    }

    public void load(CommandSourceStack source, ChunkDimPos pos, boolean checkOnly) {
        ClaimedChunk chunk = manager.getChunk(pos);
        if (chunk != null && !checkOnly) {
            fire(ClaimedChunkEvent.AFTER_LOAD, source, chunk);
        }
    }

    public void unload(CommandSourceStack source, ChunkDimPos pos, boolean checkOnly) {
        ClaimedChunk chunk = manager.getChunk(pos);
        if (chunk != null && !checkOnly) {
            fire(ClaimedChunkEvent.AFTER_UNLOAD, source, chunk);
        }
    }

    private static void fire(Event<ClaimedChunkEvent.After> event, CommandSourceStack source, ClaimedChunk chunk) {
        event.listeners().forEach(listener -> listener.after(source, chunk));
    }
}
