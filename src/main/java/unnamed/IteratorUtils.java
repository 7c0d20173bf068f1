/*
 * Holds an index-counting wrapper for the primitive int iterator, working like IndexedIterator
 * does for boxed elements.
 */
package unnamed;

/**
 * Index-counting wrappers of the primitive iterators.
 */
public final class IteratorUtils {
    private IteratorUtils() {
    }

    /** Int iterator whose getIndex() is the index of the element next() returns. */
    public static class IntIteratorSource extends PrimitiveIterators.IntIterator {
        private final PrimitiveIterators.IntIterator iterator;
        private final int step;
        private int index;

        public IntIteratorSource(PrimitiveIterators.IntIterator iterator) {
            this(0, 1, iterator);
        }

        /**
         * The index starts at start and grows by step after each nextInt call, so with start 0 and
         * step 1 it reads 3 after three calls.
         */
        public IntIteratorSource(int start, int step, PrimitiveIterators.IntIterator iterator) {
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
        public int nextInt() {
            // Because the index advances only after the inner nextInt returns, a failing call
            // leaves the index as it was.
            int result = iterator.nextInt();
            index += step;
            return result;
        }
    }
}
