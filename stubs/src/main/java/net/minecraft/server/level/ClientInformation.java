package net.minecraft.server.level;

/** Stand-in for Minecraft's ClientInformation: the options a client sent, here its language. */
public record ClientInformation(String language) {
    public static ClientInformation createDefault() { return new ClientInformation("en_us"); }
}
