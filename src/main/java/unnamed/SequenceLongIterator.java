package unnamed;

/**
 * Infinite long iterator: starts at the seed and applies the mapper to get each next value.
 */
public class SequenceLongIterator extends PrimitiveIterators.LongIterator {

    private final LongMapper mapper;
    private long current;

    public SequenceLongIterator(long seed, LongMapper mapper) {
        this.mapper = mapper;
        current = seed;
    }

    @Override
    public long nextLong() {
        // The seed is returned first, before the mapper runs. For example, seed 1 with x -> x * 2
        // yields 1, 2, 4 and so on.
        long result = current;
        current = mapper.transform(current);
        return result;
    }

    @Override
    public boolean hasNext() {
        // Never ends, so callers must bound how many values they take.
        return true;
    }
}
