package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

/** Stand-in for Minecraft's DirectionProperty. */
public class DirectionProperty extends Property<Direction> {
}
