/*
 * Hands iteration to a wrapped iterator and moves an index forward by a fixed step on each next
 * call.
 */
package unnamed;

import java.util.Iterator;

/**
 * Wraps an iterator and counts the elements taken: getIndex() is the index of the element the
 * next call to next() returns.
 */
public class IndexedIterator<T> implements Iterator<T> {
    private final Iterator<? extends T> iterator;
    private final int step;
    private int index;

    public IndexedIterator(Iterator<? extends T> iterator) {
        this(0, 1, iterator);
    }

    /**
     * For example, with start 10 and step 2, getIndex returns 12 after one next call.
     */
    public IndexedIterator(int start, int step, Iterator<? extends T> iterator) {
        this.iterator = iterator;
        this.step = step;
        this.index = start;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public T next() {
        T result = iterator.next();
        // The index moves only after the inner next succeeds, so a NoSuchElementException leaves
        // it unchanged. remove does not touch the index.
        index += step;
        return result;
    }

    @Override
    public void remove() {
        iterator.remove();
    }
}
