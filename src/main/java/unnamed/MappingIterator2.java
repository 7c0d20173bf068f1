/*
 * Lazily maps a double iterator to objects: mapper converts each element only when it is
 * requested, and exhaustion follows the source.
 */
package unnamed;

public class MappingIterator2<R> extends ValueStream<R> {
    private final PrimitiveIterators.DoubleIterator source;
    private final DoubleToRFunction<? extends R> mapper;

    public MappingIterator2(PrimitiveIterators.DoubleIterator source, DoubleToRFunction<? extends R> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public R nextIteration() {
        return mapper.apply(source.nextDouble());
    }

    @Override
    public boolean hasNext() {
        return source.hasNext();
    }
}
