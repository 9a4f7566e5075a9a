package dev.ftb.mods.ftbchunks.api;

import dev.ftb.mods.ftbteams.api.property.PrivacyMode;
import dev.ftb.mods.ftbteams.api.property.PrivacyProperty;

/** Stand-in for FTB Chunks' team properties. */
public final class FTBChunksProperties {
    public static final PrivacyProperty BLOCK_EDIT_MODE = new PrivacyProperty("ftbchunks:block_edit_mode", PrivacyMode.ALLIES);
    public static final PrivacyProperty BLOCK_INTERACT_MODE = new PrivacyProperty("ftbchunks:block_interact_mode", PrivacyMode.ALLIES);

    private FTBChunksProperties() {
    }
}
