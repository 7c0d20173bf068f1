/*
 * Maps each long from a source iterator through a LongMapper. hasNext and exhaustion come straight
 * from the source.
 */
package unnamed;

/**
 * 对每个元素应用{@link LongMapper}的long迭代器
 */
public class LongMappingIterator extends PrimitiveIterators.LongIterator {
    private final PrimitiveIterators.LongIterator source;
    private final LongMapper mapper;

    public LongMappingIterator(PrimitiveIterators.LongIterator source, LongMapper mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public long nextLong() {
        // Mapping is lazy: transform runs only when a value is taken.
        return mapper.transform(source.nextLong());
    }

    @Override
    public boolean hasNext() {
        return source.hasNext();
    }
}
