/*
 * Turns a double iterator into a long iterator by mapping each double lazily, one element per
 * nextLong call; it ends when the source ends.
 */
package unnamed;

public class MappedLongIterator extends PrimitiveIterators.LongIterator {
    private final PrimitiveIterators.DoubleIterator source;
    private final DoubleToLongMapper mapper;

    public MappedLongIterator(PrimitiveIterators.DoubleIterator source, DoubleToLongMapper mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public long nextLong() {
        return mapper.map(source.nextDouble());
    }

    @Override
    public boolean hasNext() {
        return source.hasNext();
    }
}
