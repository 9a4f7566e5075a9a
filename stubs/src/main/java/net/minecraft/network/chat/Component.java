package net.minecraft.network.chat;

/** Stand-in for Minecraft's chat Component. */
public interface Component {
    String getString();

    static MutableComponent literal(String text) {
        return new MutableComponent(text);
    }

    /** A server without the key's translation shows the fallback. */
    static MutableComponent translatableWithFallback(String key, String fallback) {
        return new MutableComponent(fallback);
    }
}
