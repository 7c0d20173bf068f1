/*
 * Flattens a long source into the long iterators of the resources a mapper provides for each
 * value. hasNext does all advancing and closing; nextLong only reads from the iterator hasNext
 * last found non-empty. Resources are closed when the walk moves on to the next source value or
 * when the source is exhausted.
 */
package unnamed;

import java.util.NoSuchElementException;

public class FlatMapLongIterator extends PrimitiveIterators.LongIterator {

    private LongResource currentResource;
    private final PrimitiveIterators.LongIterator source;
    private final LongProvider<? extends LongResource> mapper;
    private PrimitiveIterators.LongIterator currentIterator;

    public FlatMapLongIterator(PrimitiveIterators.LongIterator source, LongProvider<? extends LongResource> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public long nextLong() {
        // nextLong depends on hasNext having been called first; before any successful hasNext
        // there is no current iterator and it throws NoSuchElementException.
        PrimitiveIterators.LongIterator it = this.currentIterator;
        if (it == null) {
            throw new NoSuchElementException();
        } else {
            return it.nextLong();
        }
    }

    @Override
    public boolean hasNext() {
        if (this.currentIterator != null && this.currentIterator.hasNext()) {
            return true;
        } else {
            while (this.source.hasNext()) {
                // The previous resource is closed before the next source value is mapped, so at
                // most one resource is open at a time.
                if (this.currentResource != null) {
                    this.currentResource.close();
                    this.currentResource = null;
                }

                long value = this.source.nextLong();
                LongResource subResource = this.mapper.provide(value);
                // Null results are skipped; an empty resource is kept only until the next turn of
                // the loop closes it. With source 1, 2 where 1 maps to an empty resource and 2 to
                // 7, 8, one hasNext call closes the first and returns true with 7 next.
                if (subResource != null) {
                    this.currentResource = subResource;
                    if (subResource.longIterator().hasNext()) {
                        this.currentIterator = subResource.longIterator();
                        return true;
                    }
                }
            }

            if (this.currentResource != null) {
                this.currentResource.close();
                this.currentResource = null;
            }

            return false;
        }
    }
}
