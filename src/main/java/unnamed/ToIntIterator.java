/*
 * Adapts an object iterator into a primitive int iterator: each nextInt consumes one source
 * element and passes it to the mapper, and hasNext mirrors the source.
 */
package unnamed;

import java.util.Iterator;

public class ToIntIterator<T> extends PrimitiveIterators.IntIterator {

    private final Iterator<? extends T> source;

    private final ToIntFunction<? super T> mapper;

    public ToIntIterator(final Iterator<? extends T> source, final ToIntFunction<? super T> mapper) {
        super();

        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public int nextInt() {
        return this.mapper.toInt(this.source.next());
    }

    @Override
    public boolean hasNext() {
        return this.source.hasNext();
    }

}
