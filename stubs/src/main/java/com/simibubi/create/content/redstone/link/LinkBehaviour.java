package com.simibubi.create.content.redstone.link;

import com.simibubi.create.Create;
import com.simibubi.create.content.redstone.link.RedstoneLinkNetworkHandler.Frequency;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.createmod.catnip.data.Couple;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;

/** Stand-in for Create's LinkBehaviour: a redstone link that transmits or receives on its frequency pair. */
public class LinkBehaviour extends BlockEntityBehaviour implements IRedstoneLinkable {
    public static final BehaviourType<LinkBehaviour> TYPE = new BehaviourType<>();
    private final boolean transmitter;
    private Frequency frequencyFirst = Frequency.EMPTY;
    private Frequency frequencyLast = Frequency.EMPTY;
    private int transmittedStrength;
    private int receivedStrength;
    private boolean joined;

    public LinkBehaviour(SmartBlockEntity be, boolean transmitter) {
        super(be);
        this.transmitter = transmitter;
    }

    @Override
    public BehaviourType<?> getType() { return TYPE; }

    @Override
    public void tick() {
        if (!joined) {
            joined = true;
            Create.REDSTONE_LINK_NETWORK_HANDLER.addToNetwork(getWorld(), this);
        }
    }

    public void setFrequency(boolean first, ItemStack stack) {
        if (joined) {
            Create.REDSTONE_LINK_NETWORK_HANDLER.removeFromNetwork(getWorld(), this);
        }
        if (first) {
            frequencyFirst = Frequency.of(stack);
        } else {
            frequencyLast = Frequency.of(stack);
        }
        if (joined) {
            Create.REDSTONE_LINK_NETWORK_HANDLER.addToNetwork(getWorld(), this);
        }
    }

    public void transmit(int strength) {
        transmittedStrength = strength;
        if (joined) {
            Create.REDSTONE_LINK_NETWORK_HANDLER.updateNetworkOf(getWorld(), this);
        }
    }

    public int getReceivedStrength() { return receivedStrength; }

    @Override
    public int getTransmittedStrength() { return transmitter ? transmittedStrength : 0; }

    @Override
    public void setReceivedStrength(int power) { receivedStrength = power; }

    @Override
    public boolean isListening() { return !transmitter; }

    @Override
    public boolean isAlive() { return getWorld().getBlockEntity(getPos()) == blockEntity; }

    @Override
    public Couple<Frequency> getNetworkKey() { return Couple.create(frequencyFirst, frequencyLast); }

    @Override
    public BlockPos getLocation() { return getPos(); }
}
