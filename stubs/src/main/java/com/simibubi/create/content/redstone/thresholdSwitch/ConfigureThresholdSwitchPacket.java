package com.simibubi.create.content.redstone.thresholdSwitch;

import com.simibubi.create.foundation.networking.BlockEntityConfigurationPacket;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;

/** Stand-in for Create's packet that sets a threshold switch's thresholds from its screen. */
public class ConfigureThresholdSwitchPacket extends BlockEntityConfigurationPacket<ThresholdSwitchBlockEntity> {
    private final int offBelow;
    private final int onAbove;
    private final boolean invert;

    public ConfigureThresholdSwitchPacket(BlockPos pos, int offBelow, int onAbove, boolean invert) {
        super(pos);
        this.offBelow = offBelow;
        this.onAbove = onAbove;
        this.invert = invert;
    }

    @Override
    protected void applySettings(ServerPlayer player, ThresholdSwitchBlockEntity be) {
        be.offWhenBelow = offBelow;
        be.onWhenAbove = onAbove;
        be.inverted = invert;
    }
}
