/*
 * Lazily turns each long from the source into a double through the mapper, one source pull per
 * nextDouble; hasNext mirrors the source exactly.
 */
package unnamed;

public class MappedDoubleIterator2 extends PrimitiveIterators.DoubleIterator {

    private final PrimitiveIterators.LongIterator source;
    private final LongToDoubleMapper mapper;

    public MappedDoubleIterator2(PrimitiveIterators.LongIterator source, LongToDoubleMapper mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public double nextDouble() {
        return this.mapper.apply(this.source.nextLong());
    }

    @Override
    public boolean hasNext() {
        return this.source.hasNext();
    }
}
