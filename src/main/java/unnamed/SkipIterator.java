/*
 * Skips the first count elements lazily, inside hasNext; nextLong does no skipping, so hasNext
 * must be called before the first nextLong. For example, source 1..5 with count 2 yields 3, 4, 5.
 */
package unnamed;

public class SkipIterator extends PrimitiveIterators.LongIterator {
    private final PrimitiveIterators.LongIterator source;
    private final long count;
    private long skipped;

    public SkipIterator(PrimitiveIterators.LongIterator source, long count) {
        this.source = source;
        this.count = count;
        this.skipped = 0;
    }

    @Override
    public long nextLong() {
        return source.nextLong();
    }

    @Override
    public boolean hasNext() {
        while (source.hasNext() && skipped != count) {
            source.nextLong();
            skipped++;
        }
        return source.hasNext();
    }
}
