/*
 * Collects connected blocks relative to an anchor, removes them from the world, and later places
 * them back through a transform.
 */
package com.simibubi.create.content.contraptions;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import com.simibubi.create.api.behaviour.movement.MovementBehaviour;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for Create's Contraption: blocks lifted out of the world, kept relative to the anchor. */
public abstract class Contraption {
    public BlockPos anchor;
    public AbstractContraptionEntity entity;
    protected final Map<BlockPos, BlockState> blocks = new LinkedHashMap<>();
    public final Map<MovementContext, MovementBehaviour> actors = new LinkedHashMap<>();

    public abstract boolean assemble(Level world, BlockPos pos);

    public Map<BlockPos, BlockState> getBlocks() { return blocks; }

    /**
     * Gathers the blocks touching {@code pos}, never stepping back against {@code forcedDirection};
     * fails when one may not move.
     */
    protected boolean searchMovedStructure(Level world, BlockPos pos, Direction forcedDirection) {
        // This stub removes the blocks during the search itself and has no size limit or
        // attachment rules; Create removes them in a later step and caps the block count.
        anchor = pos;
        Set<BlockPos> visited = new HashSet<>();
        if (forcedDirection != null) {
            visited.add(pos.relative(forcedDirection.getOpposite()));
        }
        Queue<BlockPos> frontier = new ArrayDeque<>();
        frontier.add(pos);
        while (!frontier.isEmpty()) {
            BlockPos current = frontier.poll();
            BlockState state = world.getBlockState(current);
            if (!visited.add(current) || state.isAir()) {
                continue;
            }
            if (!movementAllowed(state, world, current)) {
                return false;
            }
            blocks.put(current.subtract(anchor), state);
            for (Direction side : Direction.values()) {
                frontier.add(current.relative(side));
            }
        }
        for (BlockPos local : blocks.keySet()) {
            world.setBlock(local.offset(anchor), Blocks.AIR.defaultBlockState(), 3);
        }
        return true;
    }

    protected boolean movementAllowed(BlockState state, Level world, BlockPos pos) { return true; }

    /**
     * Only the anchor is stored; Create's writeNBT also saves the blocks and the actors.
     */
    public CompoundTag writeNBT(HolderLookup.Provider registries, boolean spawnPacket) {
        CompoundTag nbt = new CompoundTag();
        nbt.putInt("AnchorX", anchor.getX());
        nbt.putInt("AnchorY", anchor.getY());
        nbt.putInt("AnchorZ", anchor.getZ());
        return nbt;
    }

    public void readNBT(Level world, CompoundTag nbt, boolean spawnData) {
        anchor = new BlockPos(nbt.getInt("AnchorX"), nbt.getInt("AnchorY"), nbt.getInt("AnchorZ"));
    }

    public void addBlocksToWorld(Level world, StructureTransform transform) {
        for (Map.Entry<BlockPos, BlockState> block : blocks.entrySet()) {
            BlockPos target = transform.apply(block.getKey());
            if (customBlockPlacement(world, target, block.getValue())) {
                continue;
            }
            world.setBlock(target, block.getValue(), 3);
        }
        blocks.clear();
    }

    protected boolean customBlockPlacement(LevelAccessor world, BlockPos pos, BlockState state) { return false; }
}
