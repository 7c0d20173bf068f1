/*
 * Subclasses still supply hasNext. next does not check it, so calling next past the end gets
 * whatever the override does, or UnsupportedOperationException when neither hook is overridden.
 */
package unnamed;

import java.util.Iterator;

/**
 * Base of the object stream iterators: next() takes the element from nextIteration(), which by
 * default asks nextValue(); a subclass overrides one of the two. remove() is not supported.
 */
public abstract class ValueStream<T> implements Iterator<T> {

    @Override
    public T next() {
        return nextIteration();
    }

    public T nextIteration() {
        return nextValue();
    }

    public T nextValue() {
        throw new UnsupportedOperationException("nextValue");
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("remove");
    }
}
