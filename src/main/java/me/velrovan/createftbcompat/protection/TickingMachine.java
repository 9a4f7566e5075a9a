package me.velrovan.createftbcompat.protection;

import net.minecraft.world.level.block.entity.BlockEntity;

import org.jetbrains.annotations.Nullable;

/**
 * The {@link BlockEntity} currently being ticked on this thread.
 */
public final class TickingMachine {

    /**
     * Per thread, so ticks on different threads never see each other's machine.
     */
    private static final ThreadLocal<BlockEntity> CURRENT = new ThreadLocal<>();

    private TickingMachine() {
    }

    /** The machine being ticked on this thread, or {@code null} if none. */
    public static @Nullable BlockEntity current() {
        return CURRENT.get();
    }

    /**
     * Enters {@code blockEntity}, returning whatever was entered before so nested ticks restore correctly.
     */
    public static @Nullable BlockEntity enter(BlockEntity blockEntity) {
        BlockEntity previous = CURRENT.get();
        CURRENT.set(blockEntity);
        return previous;
    }

    /**
     * Pass the value enter returned; null clears the slot rather than storing null, so no entry
     * lingers on the thread.
     */
    public static void exit(@Nullable BlockEntity previous) {
        if (previous == null) {
            CURRENT.remove();
        } else {
            CURRENT.set(previous);
        }
    }
}
