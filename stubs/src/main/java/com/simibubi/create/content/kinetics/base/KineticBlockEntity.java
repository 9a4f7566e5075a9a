/*
 * Each tick drops the source, zeroing speed, and clears network once the source block entity is
 * missing or stopped; setSource copies a found source's network.
 */
package com.simibubi.create.content.kinetics.base;

import com.simibubi.create.content.kinetics.RotationPropagator;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for Create's KineticBlockEntity: a block turning at a speed, fed by its source. */
public class KineticBlockEntity extends SmartBlockEntity {
    public Long network;
    public BlockPos source;
    protected float speed;

    public KineticBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }
    public float getSpeed() { return speed; }
    public void setSpeed(float speed) { this.speed = speed; }
    public boolean hasNetwork() { return network != null; }
    public boolean hasSource() { return source != null; }

    public void setSource(BlockPos source) {
        this.source = source;
        if (level != null && level.getBlockEntity(source) instanceof KineticBlockEntity from) {
            network = from.network;
        }
    }

    public void removeSource() {
        source = null;
        speed = 0;
    }

    public void detachKinetics() {
        RotationPropagator.handleRemoved(level, worldPosition, this);
        network = null;
    }

    public void validateKinetics() {
        if (hasSource() && !(level.getBlockEntity(source) instanceof KineticBlockEntity from && from.getSpeed() != 0)) {
            removeSource();
            detachKinetics();
        }
    }

    @Override
    public void tick() {
        super.tick();
        validateKinetics();
    }
}
