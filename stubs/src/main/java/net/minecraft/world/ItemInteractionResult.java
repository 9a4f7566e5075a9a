package net.minecraft.world;

/** Stand-in for Minecraft's ItemInteractionResult. */
public enum ItemInteractionResult {
    SUCCESS, CONSUME, PASS_TO_DEFAULT_BLOCK_INTERACTION, SKIP_DEFAULT_BLOCK_INTERACTION, FAIL
}
