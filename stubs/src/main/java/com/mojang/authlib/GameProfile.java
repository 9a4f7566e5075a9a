package com.mojang.authlib;

import java.util.UUID;

/** Stand-in for Mojang's GameProfile: a player's id and name. */
public record GameProfile(UUID id, String name) {
    public UUID getId() { return id; }
    public String getName() { return name; }
}
