/*
 * Yields every int from start to end inclusive: start 2 and end 4 give 2, 3, 4, while a start
 * above end gives nothing. Returning end clears hasNext.
 */
package unnamed;

public class RangeIntIterator extends PrimitiveIterators.IntIterator {
    private final int end;
    private int next;
    private boolean hasNextValue;

    public RangeIntIterator(int start, int end) {
        this.end = end;
        next = start;
        hasNextValue = start <= end;
    }

    @Override
    public int nextInt() {
        int got = next;
        if (got >= end) {
            hasNextValue = false;
            return end;
        }
        next++;
        return got;
    }

    @Override
    public boolean hasNext() {
        return hasNextValue;
    }
}
