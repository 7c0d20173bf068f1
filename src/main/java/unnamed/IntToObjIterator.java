/*
 * Adapts a primitive int iterator into an object stream by applying the mapper lazily: one call to
 * nextValue consumes and maps one source int, and hasNext simply defers to the source.
 */
package unnamed;

import java.util.function.IntFunction;

public class IntToObjIterator<R> extends ValueStream<R> {

    private final PrimitiveIterators.IntIterator source;

    private final IntFunction<? extends R> mapper;

    public IntToObjIterator(final PrimitiveIterators.IntIterator source, final IntFunction<? extends R> mapper) {
        super();

        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public R nextValue() {
        return this.mapper.apply(this.source.nextInt());
    }

    @Override
    public boolean hasNext() {
        return this.source.hasNext();
    }

}
