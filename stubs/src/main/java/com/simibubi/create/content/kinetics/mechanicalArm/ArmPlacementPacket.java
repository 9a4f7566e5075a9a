package com.simibubi.create.content.kinetics.mechanicalArm;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;

/** Stand-in for Create's packet that sets the points of the arm at {@code pos}. */
public record ArmPlacementPacket(List<BlockPos> inputs, List<BlockPos> outputs, BlockPos pos) {
    public void handle(ServerPlayer player) {
        if (player.level().getBlockEntity(pos) instanceof ArmBlockEntity arm) {
            arm.inputs.clear();
            arm.outputs.clear();
            inputs.forEach(input -> arm.inputs.add(new ArmInteractionPoint(player.level(), input)));
            outputs.forEach(output -> arm.outputs.add(new ArmInteractionPoint(player.level(), output)));
        }
    }
}
