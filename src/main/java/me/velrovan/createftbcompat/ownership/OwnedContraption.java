package me.velrovan.createftbcompat.ownership;

import me.velrovan.createftbcompat.protection.Principal;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

/**
 * The owner a contraption acts for when its actions are gated by FTB Chunks.
 */
public interface OwnedContraption {

    /**
     * The actor for claim checks on this contraption's actions; see Principal for player versus
     * team form.
     */
    Principal ftbcc$principal();

    void ftbcc$setPrincipal(Principal principal);

    /**
     * Resolves {@link #ftbcc$principal()} from {@code anchor} in {@code level}.
     */
    void ftbcc$resolvePrincipal(Level level, BlockPos anchor);
}
