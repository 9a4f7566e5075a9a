package net.minecraft.world.phys;

import net.minecraft.core.Position;

/** Stand-in for Minecraft's Vec3. */
public record Vec3(double x, double y, double z) implements Position {
}
