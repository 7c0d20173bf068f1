/*
 * Yields only the doubles from a source iterator that pass a predicate. It looks ahead by one
 * matching value, and hasNext and nextDouble share the cached state.
 */
package unnamed;

import java.util.NoSuchElementException;

/**
 * 只返回满足条件的元素的double迭代器
 */
public class FilteringDoubleIterator extends PrimitiveIterators.DoubleIterator {
    private final PrimitiveIterators.DoubleIterator source;
    private final DoublePredicate predicate;
    /**
     * peeked means advance already ran for the current position. hasPending says whether that
     * look-ahead found a value, which is held in nextValue.
     */
    private boolean peeked, hasPending;
    private double nextValue;

    public FilteringDoubleIterator(PrimitiveIterators.DoubleIterator source, DoublePredicate predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    /**
     * Consumes source values until one passes; rejected values are dropped for good.
     */
    private void advance() {
        while (source.hasNext()) {
            double e = source.nextDouble();
            if (predicate.test(e)) {
                nextValue = e;
                hasPending = true;
                return;
            }
        }
        hasPending = false;
    }

    @Override
    public double nextDouble() {
        // Runs the look-ahead if hasNext was not called. Clearing peeked afterwards makes the next
        // call search again.
        if (!peeked) {
            hasPending = hasNext();
        }
        if (!hasPending) {
            throw new NoSuchElementException();
        }
        peeked = false;
        return nextValue;
    }

    @Override
    public boolean hasNext() {
        if (!peeked) {
            advance();
            peeked = true;
        }
        return hasPending;
    }
}
