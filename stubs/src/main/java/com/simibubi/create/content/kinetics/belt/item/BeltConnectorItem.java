package com.simibubi.create.content.kinetics.belt.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

/** Stand-in for Create's belt connector: a first click picks a shaft, a second lays the belt to it. */
public class BeltConnectorItem extends Item {
    public static final Block BELT = new Block("create:belt");
    private static final int MAX_LENGTH = 20;
    /**
     * Kept on the item object, so every stack shares it; Create keeps the first pulley on the
     * stack.
     */
    private BlockPos firstPulley;

    public BeltConnectorItem() { super("create:belt_connector"); }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        BlockPos first = firstPulley;
        BlockPos second = context.getClickedPos();
        if (first == null) {
            firstPulley = second;
            return InteractionResult.SUCCESS;
        }
        firstPulley = null;
        if (!canConnect(level, first, second)) {
            return InteractionResult.FAIL;
        }
        int length = Math.abs(second.getX() - first.getX()) + Math.abs(second.getZ() - first.getZ());
        for (int i = 0; i <= length; i++) {
            level.setBlock(new BlockPos(first.getX() + Integer.signum(second.getX() - first.getX()) * i, first.getY(),
                    first.getZ() + Integer.signum(second.getZ() - first.getZ()) * i), BELT.defaultBlockState(), 3);
        }
        return InteractionResult.SUCCESS;
    }

    /** Two shafts join when they lie on one straight line, at most twenty blocks apart. */
    public static boolean canConnect(Level world, BlockPos first, BlockPos second) {
        int dx = Math.abs(second.getX() - first.getX());
        int dz = Math.abs(second.getZ() - first.getZ());
        // Only flat, straight runs pass here; Create also allows sloped belts and requires shafts
        // at both ends.
        return first.getY() == second.getY() && (dx == 0) != (dz == 0) && dx + dz <= MAX_LENGTH;
    }
}
