/*
 * Lazily yields only the longs from source that pass the predicate, looking ahead by one matching
 * value.
 */
package unnamed;

import java.util.function.LongPredicate;

import java.util.NoSuchElementException;

public class FilteringLongIterator extends PrimitiveIterators.LongIterator {
    private final PrimitiveIterators.LongIterator source;
    private final LongPredicate predicate;
    /**
     * fetched is true once advance has run for the pending value. nextLong clears it, so the next
     * hasNext searches again.
     */
    private boolean fetched;
    private boolean nextReady;
    private long nextValue;

    public FilteringLongIterator(PrimitiveIterators.LongIterator source, LongPredicate predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    private void advance() {
        while (source.hasNext()) {
            long value = source.nextLong();
            nextValue = value;
            if (predicate.test(value)) {
                nextReady = true;
                return;
            }
        }
        // Reached when source runs out. nextValue may still hold a rejected value, and setting
        // nextReady to false keeps that value from being returned.
        nextReady = false;
    }

    @Override
    public long nextLong() {
        if (!fetched) {
            nextReady = hasNext();
        }
        if (!nextReady) {
            throw new NoSuchElementException();
        }
        fetched = false;
        return nextValue;
    }

    @Override
    public boolean hasNext() {
        if (!fetched) {
            advance();
            fetched = true;
        }
        return nextReady;
    }
}
