package net.minecraft.core;

/** Stand-in for Minecraft's Position. */
public interface Position {
    double x();

    double y();

    double z();
}
