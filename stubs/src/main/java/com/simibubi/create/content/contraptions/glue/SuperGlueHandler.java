package com.simibubi.create.content.contraptions.glue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

/** Stand-in for Create's SuperGlueHandler: glue held in the off hand sticks a placed block to its neighbours. */
public class SuperGlueHandler {
    public static void glueInOffHandAppliesOnBlockPlace(BlockPos pos, Player placer) {
        if (!placer.getOffhandItem().is(Item.byId("create:super_glue"))) {
            return;
        }
        Level world = placer.level();
        for (Direction face : Direction.values()) {
            if (SuperGlueEntity.isValidFace(world, pos, face)) {
                world.addFreshEntity(new SuperGlueEntity(world, SuperGlueEntity.span(pos, pos.relative(face))));
            }
        }
    }
}
