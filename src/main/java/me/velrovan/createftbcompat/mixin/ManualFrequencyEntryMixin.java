/*
 * A nullable owner UUID is added to Create's manual frequency entry and exposed through the
 * ControllerSignal interface; here it is only stored and returned.
 */
package me.velrovan.createftbcompat.mixin;

import java.util.UUID;

import me.velrovan.createftbcompat.protection.ControllerSignal;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/** Stores the owner on a linked controller's manual frequency entry. */
@Mixin(targets = "com.simibubi.create.content.redstone.link.controller.LinkedControllerServerHandler$ManualFrequencyEntry")
public abstract class ManualFrequencyEntryMixin implements ControllerSignal {

    /**
     * Null until ftbcc$setOwner is called, so readers must handle a missing owner.
     */
    @Unique @Nullable private UUID ftbcc$owner;

    @Override
    @Nullable
    public UUID ftbcc$owner() {
        return ftbcc$owner;
    }

    @Override
    public void ftbcc$setOwner(UUID owner) {
        this.ftbcc$owner = owner;
    }
}
