package com.simibubi.create.content.redstone.link.controller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.simibubi.create.Create;
import com.simibubi.create.content.redstone.link.IRedstoneLinkable;
import com.simibubi.create.content.redstone.link.RedstoneLinkNetworkHandler.Frequency;

import net.createmod.catnip.data.Couple;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;

/** Stand-in for Create's LinkedControllerServerHandler: a pressed button transmits on its frequency pair for a while. */
public class LinkedControllerServerHandler {
    public static final int TIMEOUT = 30;
    private static final Map<LevelAccessor, Map<UUID, List<ManualFrequencyEntry>>> RECEIVED_INPUTS = new HashMap<>();

    public static void tick(LevelAccessor world) {
        for (List<ManualFrequencyEntry> entries : RECEIVED_INPUTS.getOrDefault(world, Map.of()).values()) {
            for (ManualFrequencyEntry entry : List.copyOf(entries)) {
                if (--entry.timeout <= 0) {
                    entries.remove(entry);
                    Create.REDSTONE_LINK_NETWORK_HANDLER.removeFromNetwork(world, entry);
                }
            }
        }
    }

    public static void receivePressed(LevelAccessor world, BlockPos pos, UUID uniqueID, List<Couple<Frequency>> collect, boolean pressed) {
        List<ManualFrequencyEntry> entries = RECEIVED_INPUTS.computeIfAbsent(world, w -> new HashMap<>())
                .computeIfAbsent(uniqueID, id -> new ArrayList<>());
        for (Couple<Frequency> activated : collect) {
            ManualFrequencyEntry existing = entries.stream().filter(e -> e.key.equals(activated)).findFirst().orElse(null);
            if (existing != null) {
                existing.timeout = pressed ? TIMEOUT : 0;
                continue;
            }
            if (!pressed) {
                continue;
            }
            ManualFrequencyEntry entry = new ManualFrequencyEntry(pos, activated);
            Create.REDSTONE_LINK_NETWORK_HANDLER.addToNetwork(world, entry);
            entries.add(entry);
        }
    }

    static class ManualFrequencyEntry implements IRedstoneLinkable {
        private final BlockPos pos;
        private final Couple<Frequency> key;
        private int timeout = TIMEOUT;

        ManualFrequencyEntry(BlockPos pos, Couple<Frequency> key) {
            this.pos = pos;
            this.key = key;
        }

        @Override
        public int getTransmittedStrength() { return isAlive() ? 15 : 0; }

        @Override
        public void setReceivedStrength(int power) {
        }

        @Override
        public boolean isListening() { return false; }

        @Override
        public boolean isAlive() { return timeout > 0; }

        @Override
        public Couple<Frequency> getNetworkKey() { return key; }

        @Override
        public BlockPos getLocation() { return pos; }
    }
}
