package me.velrovan.createftbcompat.protection;

/**
 * Marks a belt item as held at a claim border.
 */
public interface BorderHold {

    /**
     * Per-item flag only; this interface stores it and applies no claim check itself.
     */
    boolean ftbcc$heldAtBorder();

    void ftbcc$setHeldAtBorder(boolean held);
}
