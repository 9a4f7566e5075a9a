/*
 * Here multiblocks only grow westwards in one line, widest first from 3 down to 2. A dry run
 * counts the parts present, and only a complete run sets controller and width.
 */
package com.simibubi.create.api.connectivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

/** Stand-in for Create's ConnectivityHandler: joins a placed vault or tank with its neighbours into one multiblock. */
public class ConnectivityHandler {
    private static final int MAX_WIDTH = 3;

    /** Forms the widest line of parts, westwards from {@code be}, that is there whole. */
    public static <T extends BlockEntity & IMultiBlockEntityContainer> void formMulti(T be) {
        SearchCache<T> cache = new SearchCache<>();
        for (int width = MAX_WIDTH; width > 1; width--) {
            if (tryToFormNewMultiOfWidth(be, width, cache, true) == width) {
                tryToFormNewMultiOfWidth(be, width, cache, false);
                return;
            }
        }
    }

    private static <T extends BlockEntity & IMultiBlockEntityContainer> int tryToFormNewMultiOfWidth(
            T be, int width, SearchCache<T> cache, boolean simulate) {
        int amount = 0;
        BlockPos controller = be.getBlockPos().relative(Direction.WEST, width - 1);
        for (int i = 0; i < width; i++) {
            Optional<T> part = cache.getOrCache(be.getType(), be.getLevel(), be.getBlockPos().relative(Direction.WEST, i));
            if (part.isEmpty()) {
                return amount;
            }
            amount++;
            if (!simulate) {
                part.get().setController(controller);
                part.get().setWidth(width);
            }
        }
        return amount;
    }

    private static class SearchCache<T extends BlockEntity & IMultiBlockEntityContainer> {
        private final Map<BlockPos, Optional<T>> controllers = new HashMap<>();

        @SuppressWarnings("unchecked")
        Optional<T> getOrCache(BlockEntityType<?> type, BlockGetter level, BlockPos pos) {
            return controllers.computeIfAbsent(pos, p -> {
                BlockEntity found = level.getBlockEntity(p);
                return found != null && found.getType() == type ? Optional.of((T) found) : Optional.empty();
            });
        }
    }
}
