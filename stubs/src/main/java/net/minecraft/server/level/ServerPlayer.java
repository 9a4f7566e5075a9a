/*
 * Messages are only added to the shown list and are never sent to a client, as Minecraft sends
 * them.
 */
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

/** Stand-in for Minecraft's ServerPlayer: a player on the server, keeping what it was shown. */
public class ServerPlayer extends Player {
    public final MinecraftServer server;
    private ClientInformation clientInformation;
    public final List<Component> shown = new ArrayList<>();

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile, ClientInformation info) {
        super(level, profile);
        this.server = server;
        this.clientInformation = info;
    }

    public ClientInformation clientInformation() { return clientInformation; }
    public void displayClientMessage(Component message, boolean overlay) { shown.add(message); }
}
