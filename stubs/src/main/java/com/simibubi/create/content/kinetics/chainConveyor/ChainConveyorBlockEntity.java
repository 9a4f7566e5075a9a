package com.simibubi.create.content.kinetics.chainConveyor;

import java.util.ArrayList;
import java.util.List;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.logistics.packagePort.PackagePortBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Stand-in for Create's ChainConveyorBlockEntity: each tick its packages leave for the frogport beside it,
 * or else for the next conveyor along the chain.
 */
public class ChainConveyorBlockEntity extends KineticBlockEntity {
    public static final BlockEntityType<ChainConveyorBlockEntity> TYPE = new BlockEntityType<>("create:chain_conveyor");
    private static final int MAX_PACKAGES = 4;
    public final List<ChainConveyorPackage> loopingPackages = new ArrayList<>();
    /** The next conveyor and the frogport, relative to this one. */
    public BlockPos connection, portOffset;

    public ChainConveyorBlockEntity(BlockPos pos, BlockState state) { super(TYPE, pos, state); }

    @Override
    public void tick() {
        super.tick();
        // Each package moves within one tick here, unlike Create, where packages ride along the
        // chain over time before they reach a port or the next conveyor.
        for (ChainConveyorPackage box : List.copyOf(loopingPackages)) {
            if (portOffset != null && exportToPort(box, portOffset)) {
                loopingPackages.remove(box);
            } else if (connection != null && level.getBlockEntity(worldPosition.offset(connection)) instanceof ChainConveyorBlockEntity next
                    && next.canAcceptMorePackagesFromOtherConveyor()) {
                loopingPackages.remove(box);
                next.loopingPackages.add(box);
            }
        }
    }

    public boolean canAcceptMorePackagesFromOtherConveyor() { return loopingPackages.size() < MAX_PACKAGES; }

    public boolean exportToPort(ChainConveyorPackage box, BlockPos offset) {
        if (!(level.getBlockEntity(worldPosition.offset(offset)) instanceof PackagePortBlockEntity port) || !port.box.isEmpty()) {
            return false;
        }
        port.box = box.item;
        return true;
    }
}
