/*
 * Lazy iterator base: the subclass supplies computeNext, and hasNext and nextIteration keep one
 * element ready ahead.
 */
package unnamed;

import java.util.NoSuchElementException;

/**
 * Object iterator that computes its next element ahead: computeNext() sets hasCurrent and
 * current; initialized is false until the first computation.
 */
public abstract class ComputingIterator<T> extends ValueStream<T> {
    public T current;
    public boolean hasCurrent;
    public boolean initialized;

    @Override
    public boolean hasNext() {
        // The first element is computed on the first query, not at construction.
        if (!initialized) {
            computeNext();
            initialized = true;
        }
        return hasCurrent;
    }

    @Override
    public T nextIteration() {
        if (!initialized) {
            hasNext();
        }
        if (!hasCurrent) {
            throw new NoSuchElementException();
        }
        // Takes the ready element before computing the next one, because that computation
        // overwrites current.
        T result = current;
        computeNext();
        if (!hasCurrent) {
            // Drops the last reference after the end, so a finished iterator holds no element.
            current = null;
        }
        return result;
    }

    public abstract void computeNext();
}
