/*
 * Running fold over a source iterator: each computed element combines the previous result with the
 * next source value through accumulator.
 */
package unnamed;

import java.util.Iterator;

public class ScanIterator<T> extends ComputingIterator<T> {
    private final Iterator<? extends T> iterator;
    private final Reducer<T, T, T> accumulator;

    public ScanIterator(Iterator<? extends T> iterator, Reducer<T, T, T> accumulator) {
        this.iterator = iterator;
        this.accumulator = accumulator;
    }

    @Override
    public void computeNext() {
        hasCurrent = iterator.hasNext();
        if (hasCurrent) {
            T value = iterator.next();
            // Before initialized is set, the value passes through unchanged. If initialized
            // becomes true after the first element, an adding accumulator turns 1, 2, 3 into 1, 3,
            // 6.
            if (initialized) {
                current = accumulator.apply(current, value);
            } else {
                current = value;
            }
        }
    }
}
