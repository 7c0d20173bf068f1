/*
 * Returns one long and then discards the next skipCount - 1 values while any remain. A source of 1
 * to 7 with skipCount 3 yields 1, 4 and 7. With skipCount 1 or less nothing is skipped.
 */
package unnamed;

public class SkippingLongIterator extends PrimitiveIterators.LongIterator {

    private final PrimitiveIterators.LongIterator source;

    private final int skipCount;

    public SkippingLongIterator(final PrimitiveIterators.LongIterator source, final int skipCount) {
        super();

        this.source = source;
        this.skipCount = skipCount;
    }

    @Override
    public long nextLong() {
        final long ret = this.source.nextLong();

        for (int i = 1; i < this.skipCount && this.source.hasNext(); i++) {
            this.source.nextLong();
        }

        return ret;
    }

    @Override
    public boolean hasNext() {
        return this.source.hasNext();
    }

}
