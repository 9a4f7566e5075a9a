package net.minecraft.server;

import java.nio.file.Path;

import dev.ftb.mods.ftbchunks.api.FTBChunksAPI;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/** Stand-in for Minecraft's server: an overworld, its players, and the tick loop's events. */
public class MinecraftServer {
    private final Path serverDirectory;
    private final PlayerList playerList = new PlayerList();
    private final ServerLevel overworld = new ServerLevel(this, Level.OVERWORLD);
    private int tickCount;

    public MinecraftServer(Path serverDirectory) { this.serverDirectory = serverDirectory; }

    /** Starts a server in a folder: FTB Chunks' claim manager, then the mods on the class path. */
    public static MinecraftServer start(Path serverDirectory) {
        MinecraftServer server = new MinecraftServer(serverDirectory);
        FTBChunksAPI.api().loadManager();
        ModLoader.loadMods(server);
        return server;
    }

    public Path getServerDirectory() { return serverDirectory; }
    public PlayerList getPlayerList() { return playerList; }
    public ServerLevel overworld() { return overworld; }

    public void tickServer() {
        tickCount++;
        ModLoader.reloadChangedConfigs(this);
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }

    public void stopServer() { NeoForge.EVENT_BUS.post(new ServerStoppedEvent(this)); }
}
