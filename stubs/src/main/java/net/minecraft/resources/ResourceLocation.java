/*
 * Accepts any characters without throwing, unlike Minecraft.
 */
package net.minecraft.resources;

/** Stand-in for Minecraft's ResourceLocation: a namespaced id. */
public record ResourceLocation(String namespace, String path) {
    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        return new ResourceLocation(namespace, path);
    }

    public static ResourceLocation withDefaultNamespace(String path) { return new ResourceLocation("minecraft", path); }

    @Override
    public String toString() { return namespace + ":" + path; }
}
