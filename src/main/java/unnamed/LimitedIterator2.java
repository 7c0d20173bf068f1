/*
 * Passes through at most limit ints. count rises in nextInt, so limit 3 yields three values, and a
 * limit of 0 or less yields none.
 */
package unnamed;

public class LimitedIterator2 extends PrimitiveIterators.IntIterator {

    private final PrimitiveIterators.IntIterator source;
    private final long limit;
    private long count;

    public LimitedIterator2(PrimitiveIterators.IntIterator source, long limit) {
        this.source = source;
        this.limit = limit;
        this.count = 0;
    }

    @Override
    public int nextInt() {
        count++;
        return source.nextInt();
    }

    @Override
    public boolean hasNext() {
        return count < limit && source.hasNext();
    }
}
