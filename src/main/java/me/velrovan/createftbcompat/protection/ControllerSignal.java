package me.velrovan.createftbcompat.protection;

import java.util.UUID;

import org.jetbrains.annotations.Nullable;

/**
 * Exposes the player owning a link controller's signal.
 */
public interface ControllerSignal {

    /**
     * Null marks a plain link; LinkGuard then skips the controller checks for that side.
     */
    @Nullable
    UUID ftbcc$owner();

    void ftbcc$setOwner(UUID owner);
}
