package com.simibubi.create.content.kinetics;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

/** Stand-in for Create's RotationPropagator: spreads rotation to joined neighbours and takes it back. */
public class RotationPropagator {
    public static void handleAdded(Level level, BlockPos pos, KineticBlockEntity added) {
        for (Direction side : Direction.values()) {
            KineticBlockEntity neighbour = findConnectedNeighbour(added, pos.relative(side));
            if (neighbour != null && neighbour.getSpeed() == 0 && added.getSpeed() != 0 && !pos.relative(side).equals(added.source)) {
                neighbour.setSpeed(added.getSpeed());
                neighbour.setSource(pos);
                handleAdded(level, neighbour.getBlockPos(), neighbour);
            }
        }
    }

    public static void handleRemoved(Level level, BlockPos pos, KineticBlockEntity removed) {
        for (Direction side : Direction.values()) {
            if (level.getBlockEntity(pos.relative(side)) instanceof KineticBlockEntity neighbour && pos.equals(neighbour.source)) {
                neighbour.removeSource();
                neighbour.detachKinetics();
            }
        }
    }

    /**
     * Any adjacent kinetic block entity counts as connected here, and its speed is copied
     * unchanged; Create checks how the parts mesh and applies gear ratios.
     */
    private static KineticBlockEntity findConnectedNeighbour(KineticBlockEntity currentTE, BlockPos neighbourPos) {
        return currentTE.getLevel().getBlockEntity(neighbourPos) instanceof KineticBlockEntity neighbour ? neighbour : null;
    }
}
