package dev.ftb.mods.ftbchunks.api;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

/** Stand-in for FTB Chunks' tags. */
public final class FTBChunksTags {
    private FTBChunksTags() {
    }

    public static final class Blocks {
        public static final TagKey<Block> EDIT_WHITELIST_TAG = new TagKey<>(ResourceLocation.fromNamespaceAndPath("ftbchunks", "edit_whitelist"));
        public static final TagKey<Block> INTERACT_WHITELIST_TAG = new TagKey<>(ResourceLocation.fromNamespaceAndPath("ftbchunks", "interact_whitelist"));

        private Blocks() {
        }
    }
}
