package dev.ftb.mods.ftbteams.api.property;

/** Stand-in for FTB Teams' PrivacyMode: who may use a team's things. */
public enum PrivacyMode {
    ALLIES, PRIVATE, PUBLIC
}
