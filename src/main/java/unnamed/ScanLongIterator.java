/*
 * Emits a running reduction: first the initial value, then each new value combined with the
 * previous result. For example, initial 0 with addition over 1, 2, 3 yields 0, 1, 3, 6.
 */
package unnamed;

public class ScanLongIterator extends PrimitiveIterators2.LongLookahead {
    private final PrimitiveIterators.LongIterator source;
    private final long initial;
    private final LongCombiner reducer;

    public ScanLongIterator(
            PrimitiveIterators.LongIterator source,
            long initial,
            LongCombiner reducer) {
        this.source = source;
        this.initial = initial;
        this.reducer = reducer;
    }

    @Override
    public void computeNext() {
        if (!computed) {
            hasNextValue = true;
            value = initial;
        } else if (hasNextValue = source.hasNext()) {
            long next = source.next();
            value = reducer.combine(value, next);
        }
    }
}
