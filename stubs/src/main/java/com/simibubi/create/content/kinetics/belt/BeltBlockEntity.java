package com.simibubi.create.content.kinetics.belt;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.kinetics.belt.transport.BeltInventory;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for Create's BeltBlockEntity: the controller of a straight belt, its segments running along {@code facing}. */
public class BeltBlockEntity extends KineticBlockEntity {
    public static final BlockEntityType<BeltBlockEntity> TYPE = new BlockEntityType<>("create:belt");
    public int beltLength;
    public final Direction facing;
    private final BeltInventory inventory;

    public BeltBlockEntity(BlockPos pos, BlockState state, Direction facing, int beltLength, boolean movingPositive) {
        super(TYPE, pos, state);
        this.facing = facing;
        this.beltLength = beltLength;
        this.inventory = new BeltInventory(this, movingPositive);
    }

    public BeltInventory getInventory() { return inventory; }

    @Override
    public void tick() {
        super.tick();
        inventory.tick();
    }
}
