package com.simibubi.create.content.schematics.cannon;

import java.util.LinkedHashMap;
import java.util.Map;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for Create's SchematicannonBlockEntity: prints its schematic one block a tick. */
public class SchematicannonBlockEntity extends SmartBlockEntity {
    public static final BlockEntityType<SchematicannonBlockEntity> TYPE = new BlockEntityType<>("create:schematicannon");
    public final Map<BlockPos, BlockState> schematic = new LinkedHashMap<>();
    public boolean replaceSolid;

    public SchematicannonBlockEntity(BlockPos pos, BlockState state) { super(TYPE, pos, state); }

    @Override
    public void tick() {
        super.tick();
        if (schematic.isEmpty()) {
            return;
        }
        Map.Entry<BlockPos, BlockState> next = schematic.entrySet().iterator().next();
        schematic.remove(next.getKey());
        BlockState toReplace = level.getBlockState(next.getKey());
        // Places blocks without drawing items or gunpowder, unlike Create's schematicannon, which
        // needs both.
        if (shouldPlace(next.getKey(), next.getValue(), null, toReplace, toReplace, false)) {
            level.setBlock(next.getKey(), next.getValue(), 3);
        }
    }

    protected boolean shouldPlace(BlockPos pos, BlockState state, BlockEntity be, BlockState toReplace,
                                  BlockState toReplaceOther, boolean isNormalCube) {
        // One flag decides here; Create offers several replace modes.
        return toReplace.isAir() || replaceSolid;
    }
}
