package me.velrovan.createftbcompat.protection;

/** What a contraption is doing to a block, which decides which FTB Chunks mode governs it. */
public enum ProtectionKind {
    /**
     * EDIT maps to FTB Chunks' block edit mode; INTERACT to block interact mode.
     */
    EDIT,
    INTERACT
}
