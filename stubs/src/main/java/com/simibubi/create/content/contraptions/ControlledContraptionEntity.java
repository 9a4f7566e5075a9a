/*
 * create sets the position to the contraption's anchor and keeps controllerPos.
 */
package com.simibubi.create.content.contraptions;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

/** Stand-in for Create's ControlledContraptionEntity: a contraption moved by a controller block. */
public class ControlledContraptionEntity extends AbstractContraptionEntity {
    private BlockPos controllerPos;

    protected ControlledContraptionEntity(Level level, Contraption contraption) { super(level, contraption); }

    public static ControlledContraptionEntity create(Level world, BlockPos controllerPos, Contraption contraption) {
        ControlledContraptionEntity entity = new ControlledContraptionEntity(world, contraption);
        entity.controllerPos = controllerPos;
        entity.setPos(contraption.anchor.getX(), contraption.anchor.getY(), contraption.anchor.getZ());
        return entity;
    }
}
