package dev.ftb.mods.ftbteams.api;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import dev.ftb.mods.ftbteams.api.property.TeamProperty;

/** Stand-in for FTB Teams' Team: an owner, each player's rank, and the team's properties. */
public class Team {
    private final UUID id = UUID.randomUUID();
    private final UUID owner;
    private final String shortName;
    private final Map<UUID, TeamRank> ranks = new HashMap<>();
    private final Map<TeamProperty<?>, Object> properties = new HashMap<>();

    public Team(UUID owner, String shortName) {
        this.owner = owner;
        this.shortName = shortName;
        ranks.put(owner, TeamRank.OWNER);
    }

    public UUID getId() { return id; }
    public UUID getOwner() { return owner; }
    public String getShortName() { return shortName; }
    public TeamRank getRankForPlayer(UUID playerId) { return ranks.getOrDefault(playerId, TeamRank.NONE); }

    public void setRank(UUID playerId, TeamRank rank) { ranks.put(playerId, rank); }

    @SuppressWarnings("unchecked")
    public <T> T getProperty(TeamProperty<T> property) {
        return (T) properties.getOrDefault(property, property.getDefaultValue());
    }

    public <T> void setProperty(TeamProperty<T> property, T value) { properties.put(property, value); }
}
