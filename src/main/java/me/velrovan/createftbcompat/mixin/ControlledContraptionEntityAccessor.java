package me.velrovan.createftbcompat.mixin;

import com.simibubi.create.content.contraptions.ControlledContraptionEntity;

import net.minecraft.core.BlockPos;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Reads the private controller position, used to resolve a contraption's principal. */
@Mixin(ControlledContraptionEntity.class)
public interface ControlledContraptionEntityAccessor {

    /**
     * The name must match the private field in ControlledContraptionEntity, or the accessor fails
     * when mixins are applied.
     */
    @Accessor("controllerPos")
    BlockPos ftbcc$controllerPos();
}
