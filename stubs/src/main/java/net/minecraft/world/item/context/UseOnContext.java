package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

/** Stand-in for Minecraft's UseOnContext: a player using an item on a block. */
public class UseOnContext {
    private final Player player;
    private final InteractionHand hand;
    private final BlockHitResult hitResult;

    public UseOnContext(Player player, InteractionHand hand, BlockHitResult hitResult) {
        this.player = player;
        this.hand = hand;
        this.hitResult = hitResult;
    }

    public Player getPlayer() { return player; }
    public Level getLevel() { return player.level(); }
    public BlockPos getClickedPos() { return hitResult.getBlockPos(); }
    public InteractionHand getHand() { return hand; }
    public ItemStack getItemInHand() { return player.getItemInHand(hand); }
}
