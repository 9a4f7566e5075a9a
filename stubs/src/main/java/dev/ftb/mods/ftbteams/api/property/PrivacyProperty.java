package dev.ftb.mods.ftbteams.api.property;

/** Stand-in for FTB Teams' PrivacyProperty: a team setting holding a PrivacyMode. */
public class PrivacyProperty extends TeamProperty<PrivacyMode> {
    public PrivacyProperty(String id, PrivacyMode defaultValue) { super(id, defaultValue); }
}
