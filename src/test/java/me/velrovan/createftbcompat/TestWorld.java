package me.velrovan.createftbcompat;

import com.electronwill.nightconfig.core.file.FileConfig;
import com.mojang.authlib.GameProfile;

import dev.ftb.mods.ftbchunks.api.ChunkTeamData;
import dev.ftb.mods.ftbchunks.api.ClaimedChunkManager;
import dev.ftb.mods.ftbchunks.api.FTBChunksAPI;
import dev.ftb.mods.ftbchunks.api.FTBChunksProperties;
import dev.ftb.mods.ftblibrary.math.ChunkDimPos;
import dev.ftb.mods.ftbteams.api.Team;
import dev.ftb.mods.ftbteams.api.TeamRank;
import dev.ftb.mods.ftbteams.api.property.PrivacyMode;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** A fresh stretch of the stand-in server's overworld, with its own teams, claims and players, for one test. */
final class TestWorld {
    static final Path DIR;
    static final MinecraftServer SERVER;
    private static int areas;

    static {
        // A static initializer cannot throw IOException, so it is wrapped.
        try {
            DIR = Files.createTempDirectory("createftbcompat");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // The server starts once per JVM, and every TestWorld shares it and its overworld.
        SERVER = MinecraftServer.start(DIR);
    }

    /**
     * Declared after the static block because initializers run in textual order, and DIR must be
     * set before it is resolved.
     */
    static final Path CONFIG = DIR.resolve("serverconfig/createftbcompat-server.toml");
    final ServerLevel level = SERVER.overworld();
    final ClaimedChunkManager claims = FTBChunksAPI.api().getManager();
    /** Chunk 0 of this world, a chunk column of its own. */
    private final int chunk0 = ++areas * 32;

    /** Starts from the default config. */
    TestWorld() {
        // Deleting the file and ticking makes the server write and load the defaults, undoing any
        // earlier config call.
        CONFIG.toFile().delete();
        SERVER.tickServer();
    }

    /** Sets a config key in the file, then lets the server read it again. */
    void config(String key, Object value) {
        // Loading first keeps the other keys, so only key changes when the file is saved.
        try (FileConfig file = FileConfig.builder(CONFIG).sync().build()) {
            file.load();
            file.set(key, value);
            file.save();
        }
        // The tick makes the server read the saved file.
        SERVER.tickServer();
    }

    /** A team whose owner is online, its edit and interact modes as given. */
    Team team(PrivacyMode mode) {
        // Every team of one world gets the same name, so only the random id tells them apart.
        Team team = new Team(UUID.randomUUID(), "team" + chunk0);
        team.setProperty(FTBChunksProperties.BLOCK_EDIT_MODE, mode);
        team.setProperty(FTBChunksProperties.BLOCK_INTERACT_MODE, mode);
        return team;
    }

    ChunkTeamData claim(Team team, int chunk) {
        ChunkTeamData data = claims.getOrCreateData(team);
        // Chunk z is always 0, which matches at() with z from 0 to 15.
        data.claim(null, new ChunkDimPos(level.dimension(), chunk0 + chunk, 0), false);
        return data;
    }

    void unclaim(Team team, int chunk) {
        claims.getOrCreateData(team).unclaim(null, new ChunkDimPos(level.dimension(), chunk0 + chunk, 0), false);
    }

    /** An online player: the team's owner, or with {@code rank} in the team. */
    ServerPlayer player(Team team, TeamRank rank) {
        // OWNER reuses the team's owner id, and any other rank gets a fresh id.
        UUID id = rank == TeamRank.OWNER ? team.getOwner() : UUID.randomUUID();
        team.setRank(id, rank);
        ServerPlayer player = new ServerPlayer(SERVER, level, new GameProfile(id, "p" + id.hashCode()), ClientInformation.createDefault());
        SERVER.getPlayerList().placeNewPlayer(player);
        return player;
    }

    ServerPlayer owner(Team team) {
        return player(team, TeamRank.OWNER);
    }

    /** A block in chunk {@code chunk} of this world. */
    BlockPos at(int chunk, int x, int y, int z) {
        // Each world starts 32 chunks after the last. For the first, chunk0 is 32, so at(1, 2, 64,
        // 0) gives x 530 in chunk 33. x must stay within 0 to 15 to remain in the named chunk.
        return new BlockPos((chunk0 + chunk) * 16 + x, y, z);
    }

    static BlockState facing(Block block, Direction direction) {
        return block.defaultBlockState().setValue(HorizontalDirectionalBlock.FACING, direction);
    }

    <T extends BlockEntity> T put(T blockEntity) {
        level.setBlockEntity(blockEntity);
        return blockEntity;
    }
}
