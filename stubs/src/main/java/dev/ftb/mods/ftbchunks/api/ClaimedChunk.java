package dev.ftb.mods.ftbchunks.api;

import dev.ftb.mods.ftblibrary.math.ChunkDimPos;

/** Stand-in for FTB Chunks' ClaimedChunk: a chunk and the team data that claims it. */
public record ClaimedChunk(ChunkDimPos getPos, ChunkTeamData getTeamData) {
}
