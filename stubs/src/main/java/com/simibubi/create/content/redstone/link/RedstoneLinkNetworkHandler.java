package com.simibubi.create.content.redstone.link;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.createmod.catnip.data.Couple;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

/** Stand-in for Create's RedstoneLinkNetworkHandler: links of one frequency pair share the strongest signal in range. */
public class RedstoneLinkNetworkHandler {
    public static final int RANGE = 256;
    private final Map<LevelAccessor, Map<Couple<Frequency>, Set<IRedstoneLinkable>>> connections = new HashMap<>();

    public Set<IRedstoneLinkable> getNetworkOf(LevelAccessor world, IRedstoneLinkable actor) {
        return connections.computeIfAbsent(world, w -> new HashMap<>())
                .computeIfAbsent(actor.getNetworkKey(), k -> new LinkedHashSet<>());
    }

    public void addToNetwork(LevelAccessor world, IRedstoneLinkable actor) {
        getNetworkOf(world, actor).add(actor);
        updateNetworkOf(world, actor);
    }

    public void removeFromNetwork(LevelAccessor world, IRedstoneLinkable actor) {
        getNetworkOf(world, actor).remove(actor);
        updateNetworkOf(world, actor);
    }

    /** Gives every listener in the actor's range the strongest signal transmitted in it. */
    public void updateNetworkOf(LevelAccessor world, IRedstoneLinkable actor) {
        Set<IRedstoneLinkable> network = getNetworkOf(world, actor);
        network.removeIf(other -> !other.isAlive());
        int power = 0;
        for (IRedstoneLinkable other : network) {
            if (withinRange(actor, other)) {
                power = Math.max(other.getTransmittedStrength(), power);
            }
        }
        for (IRedstoneLinkable other : network) {
            if (other.isListening() && withinRange(actor, other)) {
                other.setReceivedStrength(power);
            }
        }
    }

    public static boolean withinRange(IRedstoneLinkable from, IRedstoneLinkable to) {
        BlockPos a = from.getLocation();
        BlockPos b = to.getLocation();
        // Compares the largest axis gap with a fixed 256, unlike Create, which uses straight-line
        // distance and a configured range.
        return Math.max(Math.abs(a.getX() - b.getX()), Math.max(Math.abs(a.getY() - b.getY()), Math.abs(a.getZ() - b.getZ()))) <= RANGE;
    }

    public record Frequency(Item item) {
        public static final Frequency EMPTY = new Frequency(ItemStack.EMPTY.getItem());

        public static Frequency of(ItemStack stack) { return stack.isEmpty() ? EMPTY : new Frequency(stack.getItem()); }
    }
}
