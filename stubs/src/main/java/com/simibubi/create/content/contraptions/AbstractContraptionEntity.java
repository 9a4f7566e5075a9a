/*
 * Actors visit the entity's block position plus their offset; this stub applies no rotation.
 */
package com.simibubi.create.content.contraptions;

import java.util.Map;

import com.simibubi.create.api.behaviour.movement.MovementBehaviour;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/** Stand-in for Create's AbstractContraptionEntity: carries a contraption, its anchor at the entity's position. */
public abstract class AbstractContraptionEntity extends Entity {
    protected Contraption contraption;

    protected AbstractContraptionEntity(Level level, Contraption contraption) {
        super(level);
        this.contraption = contraption;
        contraption.entity = this;
    }

    public void tickActors() {
        BlockPos anchorNow = BlockPos.containing(position());
        for (Map.Entry<MovementContext, MovementBehaviour> actor : contraption.actors.entrySet()) {
            MovementContext context = actor.getKey();
            actor.getValue().visitNewPosition(context, anchorNow.offset(context.localPos));
        }
    }
}
