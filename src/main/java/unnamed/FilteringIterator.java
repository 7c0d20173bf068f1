package unnamed;

/**
 * Skips leading source elements while the predicate holds, then yields every remaining one.
 */
public class FilteringIterator<T> extends ComputingIterator<T> {
    private final IndexedIterator<? extends T> source;
    private final IndexedPredicate<? super T> predicate;

    public FilteringIterator(IndexedIterator<? extends T> source, IndexedPredicate<? super T> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public void computeNext() {
        // On the first call, skip elements while the predicate holds; afterwards pass the rest through
        if (!initialized) {
            while ((hasCurrent = source.hasNext())) {
                // The index is read before next() advances the source.
                int index = source.getIndex();
                T value = source.next();
                this.current = value;
                // The first element that fails the predicate becomes the first result, with
                // hasCurrent still true.
                if (!predicate.test(index, value)) {
                    return;
                }
            }
        }
        // The predicate is no longer consulted; each later element passes through.
        hasCurrent = hasCurrent && source.hasNext();
        if (!hasCurrent) return;
        T value = source.next();
        this.current = value;
    }
}
