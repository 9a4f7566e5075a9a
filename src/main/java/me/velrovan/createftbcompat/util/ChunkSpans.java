package me.velrovan.createftbcompat.util;

/**
 * Pure chunk/segment math.
 * Chunk {@code c} covers blocks {@code [c*16, c*16+16)}.
 */
public final class ChunkSpans {

    private ChunkSpans() {
    }

    /** Chunk coordinate containing {@code block} (floor division by 16). */
    public static int chunkOf(int block) {
        // Arithmetic shift floors negatives: -1 >> 4 is -1.
        return block >> 4;
    }

    /** First chunk touched by an AABB starting at {@code min}. */
    public static int firstChunk(double min) {
        // Floor before the cast, which truncates toward zero: -0.5 must map to block -1.
        return chunkOf((int) Math.floor(min));
    }

    /**
     * Last chunk touched by an AABB ending at {@code max}. Biased to the lower chunk when
     * {@code max} lands exactly on a chunk boundary (no zero-thickness spill into the next).
     */
    public static int lastChunk(double min, double max) {
        // The max keeps a zero-width box on its own chunk: min=max=16 gives block 16, chunk 1, not
        // 15. For min=16, max=32, ceil-1 gives 31, chunk 1.
        int blockHi = Math.max((int) Math.floor(min), (int) Math.ceil(max) - 1);
        return chunkOf(blockHi);
    }

    /**
     * Maps a fractional belt coordinate to a segment index, clamped to {@code [0, segments-1]}.
     * Segment {@code i} covers {@code [i, i+1)} along the belt axis.
     */
    public static int segmentAt(float beltPosition, int segments) {
        int idx = (int) Math.floor(beltPosition);
        // Zero or negative segments still yields 0.
        return Math.max(0, Math.min(segments - 1, idx));
    }
}
