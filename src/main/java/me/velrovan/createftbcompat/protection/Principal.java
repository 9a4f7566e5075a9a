package me.velrovan.createftbcompat.protection;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.Nullable;

/**
 * Who a piece of work is being done for. Either a concrete player ({@link #id}) or a team
 * ({@link #teamId}) with a representative player as {@link #id}. {@link #UNKNOWN} uses a nil id.
 */
public record Principal(UUID id, @Nullable UUID teamId, @Nullable String name) {

    private static final UUID NIL = new UUID(0L, 0L);
    /**
     * Unknown is recognised only by its nil id, not by reference.
     */
    public static final Principal UNKNOWN = new Principal(NIL, null, null);

    public static Principal ofPlayer(UUID id, @Nullable String name) {
        return new Principal(id, null, name);
    }

    public static Principal ofPlayer(ServerPlayer player) {
        return new Principal(player.getUUID(), null, player.getGameProfile().getName());
    }

    /**
     * The representative becomes id, so bypass checks, online lookup and cache keys all use that
     * player.
     */
    public static Principal ofTeam(UUID teamId, UUID representative, @Nullable String name) {
        return new Principal(representative, teamId, name);
    }

    public boolean isKnown() {
        return !NIL.equals(id);
    }

    public @Nullable UUID teamId() {
        return teamId;
    }

    public @Nullable String name() {
        return name;
    }
}
