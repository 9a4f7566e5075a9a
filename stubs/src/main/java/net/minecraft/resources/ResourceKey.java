package net.minecraft.resources;

/** Stand-in for Minecraft's ResourceKey: a typed id. */
public record ResourceKey<T>(ResourceLocation location) {
    public static <T> ResourceKey<T> create(ResourceLocation location) { return new ResourceKey<>(location); }
}
