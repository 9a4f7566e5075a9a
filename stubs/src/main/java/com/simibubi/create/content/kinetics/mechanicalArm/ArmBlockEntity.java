package com.simibubi.create.content.kinetics.mechanicalArm;

import java.util.ArrayList;
import java.util.List;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for Create's ArmBlockEntity: takes a stack from an input point and puts it into an output point. */
public class ArmBlockEntity extends KineticBlockEntity {
    public static final BlockEntityType<ArmBlockEntity> TYPE = new BlockEntityType<>("create:mechanical_arm");
    public final List<ArmInteractionPoint> inputs = new ArrayList<>();
    public final List<ArmInteractionPoint> outputs = new ArrayList<>();
    public ItemStack heldItem = ItemStack.EMPTY;
    private int chasedPointIndex = -1;

    public ArmBlockEntity(BlockPos pos, BlockState state) { super(TYPE, pos, state); }

    /**
     * This stub takes or delivers a stack in the same tick it finds a point, unlike Create, where
     * the arm swings to the point over several ticks first.
     */
    @Override
    public void tick() {
        super.tick();
        if (heldItem.isEmpty()) {
            searchForItem();
            if (chasedPointIndex >= 0) {
                collectItem();
            }
        } else {
            searchForDestination();
            if (chasedPointIndex >= 0) {
                depositItem();
            }
        }
    }

    protected void searchForItem() {
        chasedPointIndex = -1;
        for (int i = 0; i < inputs.size(); i++) {
            if (inputs.get(i).isValid() && !inputs.get(i).extract(true).isEmpty()) {
                chasedPointIndex = i;
                return;
            }
        }
    }

    protected void searchForDestination() {
        chasedPointIndex = -1;
        for (int i = 0; i < outputs.size(); i++) {
            if (outputs.get(i).isValid() && simulateInsertion(outputs.get(i))) {
                chasedPointIndex = i;
                return;
            }
        }
    }

    private boolean simulateInsertion(ArmInteractionPoint point) {
        return point.isValid() && point.insert(heldItem, true).getCount() < heldItem.getCount();
    }

    protected void collectItem() {
        ArmInteractionPoint point = inputs.get(chasedPointIndex);
        if (point.isValid()) {
            heldItem = point.extract(false);
        }
    }

    protected void depositItem() {
        ArmInteractionPoint point = outputs.get(chasedPointIndex);
        if (point.isValid()) {
            heldItem = point.insert(heldItem, false);
        }
    }
}
