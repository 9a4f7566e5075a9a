package dev.ftb.mods.ftbchunks.api;

/** Stand-in for FTB Chunks' ProtectionPolicy: allow, deny, or check team membership. */
public enum ProtectionPolicy {
    ALLOW, DENY, CHECK
}
