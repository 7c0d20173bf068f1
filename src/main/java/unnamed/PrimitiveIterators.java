/*
 * Abstract iterators over double, long and int values that box the primitive from each subclass's
 * abstract next method and refuse removal; hasNext is left to the subclasses.
 */
package unnamed;

import java.util.Iterator;

public final class PrimitiveIterators {
    private PrimitiveIterators() {
    }

    public static abstract class DoubleIterator implements Iterator<Double> {
        @Override
        public Double next() {
            // Each call boxes the primitive result; callers that want no boxing call nextDouble
            // directly.
            return nextDouble();
        }

        @Override
        public void remove() {
            // Removal is unsupported in all three iterator kinds.
            throw new UnsupportedOperationException("remove");
        }

        public abstract double nextDouble();
    }

    public static abstract class LongIterator implements Iterator<Long> {
        @Override
        public Long next() {
            return nextLong();
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException("remove");
        }

        public abstract long nextLong();
    }

    public static abstract class IntIterator implements Iterator<Integer> {
        @Override
        public Integer next() {
            return nextInt();
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException("remove");
        }

        public abstract int nextInt();
    }
}
