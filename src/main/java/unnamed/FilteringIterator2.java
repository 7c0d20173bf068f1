/*
 * Iterator that yields only the elements of an indexed source for which the predicate, given each
 * element's index and value, returns true.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class FilteringIterator2<T> implements Iterator<T> {

    private final IndexedIterator<? extends T> source;
    private final IndexedPredicate<? super T> predicate;
    /**
     * True while a lookahead result is pending; found and current then hold that result.
     */
    private boolean fetched;
    private boolean found;
    private T current;

    public FilteringIterator2(IndexedIterator<? extends T> source, IndexedPredicate<? super T> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    private void advance() {
        while (this.source.hasNext()) {
            // The index is read before next() so the predicate sees the position of the element
            // about to be taken.
            int index = this.source.getIndex();
            T value = this.current = this.source.next();
            if (this.predicate.test(index, value)) {
                this.found = true;
                return;
            }
        }

        this.found = false;
    }

    @Override
    public boolean hasNext() {
        // Repeated hasNext calls reuse the cached result and do not consume more of the source.
        if (!this.fetched) {
            this.advance();
            this.fetched = true;
        }

        return this.found;
    }

    @Override
    public T next() {
        if (!this.fetched) {
            this.found = this.hasNext();
        }

        if (!this.found) {
            throw new NoSuchElementException();
        } else {
            // Clearing fetched makes the next hasNext search again past the element just returned.
            this.fetched = false;
            return this.current;
        }
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("remove not supported");
    }
}
