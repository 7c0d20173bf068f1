/*
 * Holds one-element lookahead base classes for int, long and double iterators. A subclass
 * implements computeNext to set value and hasNextValue for the next element. The base calls it
 * lazily on the first hasNext or next call. It then calls it again right after returning each
 * element, so the following element is always prepared in advance. The fields are public so
 * subclasses can assign them.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class PrimitiveIterators2 {
    private PrimitiveIterators2() {
    }

    public static abstract class IntLookahead extends PrimitiveIterators.IntIterator {
        public int value;
        public boolean hasNextValue;
        public boolean computed;

        @Override
        public int nextInt() {
            // For a subclass that yields 1 and then 2: the first call computes 1, returns it and
            // computes 2. The second call returns 2 and computes the end, and hasNext is false
            // after that.
            if (!computed) {
                hasNext();
            }
            if (!hasNextValue) {
                throw new NoSuchElementException();
            }
            int result = value;
            computeNext();
            return result;
        }

        @Override
        public boolean hasNext() {
            if (!computed) {
                computeNext();
                computed = true;
            }
            return hasNextValue;
        }

        public abstract void computeNext();
    }

    public static abstract class LongLookahead extends PrimitiveIterators.LongIterator {
        public long value;
        public boolean hasNextValue;
        public boolean computed;

        @Override
        public long nextLong() {
            // Same flow as the int form; computed is set once, by the first hasNext.
            if (!computed) {
                hasNext();
            }
            if (!hasNextValue) {
                throw new NoSuchElementException();
            }
            long result = value;
            computeNext();
            return result;
        }

        @Override
        public boolean hasNext() {
            if (!computed) {
                computeNext();
                computed = true;
            }
            return hasNextValue;
        }

        public abstract void computeNext();
    }

    public static abstract class DoubleLookahead extends PrimitiveIterators.DoubleIterator {
        public double value;
        public boolean hasNextValue;
        public boolean computed;

        @Override
        public double nextDouble() {
            if (!computed) {
                hasNext();
            }
            if (!hasNextValue) {
                throw new NoSuchElementException();
            }
            double result = value;
            computeNext();
            return result;
        }

        @Override
        public boolean hasNext() {
            if (!computed) {
                computeNext();
                computed = true;
            }
            return hasNextValue;
        }

        public abstract void computeNext();
    }
}
