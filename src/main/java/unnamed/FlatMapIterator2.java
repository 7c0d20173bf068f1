package unnamed;

import java.util.NoSuchElementException;

/**
 * Flattens the stream mapped from each source value, closing each inner stream once it is used up
 * or skipped.
 */
public class FlatMapIterator2 extends PrimitiveIterators.DoubleIterator {

    private final PrimitiveIterators.DoubleIterator source;
    private final DoubleToRFunction<? extends CloseableDoubleStream> mapper;
    private PrimitiveIterators.DoubleIterator currentIter;
    private CloseableDoubleStream currentTd;

    public FlatMapIterator2(PrimitiveIterators.DoubleIterator source, DoubleToRFunction<? extends CloseableDoubleStream> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    /**
     * Valid only after hasNext() returned true; before the first hasNext call it throws.
     */
    @Override
    public double nextDouble() {
        if (currentIter == null) {
            throw new NoSuchElementException();
        }
        return currentIter.nextDouble();
    }

    @Override
    public boolean hasNext() {
        if (this.currentIter != null && this.currentIter.hasNext()) {
            return true;
        }

        // Closes the previous inner stream before pulling the next value; null mappings are
        // skipped, and an empty stream stays open until the next pass closes it.
        while (this.source.hasNext()) {
            if (currentTd != null) {
                currentTd.close();
                currentTd = null;
            }
            double value = this.source.nextDouble();
            CloseableDoubleStream and = this.mapper.apply(value);
            if (and == null) {
                continue;
            }
            currentTd = and;
            if (and.doubleIterator().hasNext()) {
                this.currentIter = and.doubleIterator();
                return true;
            }
        }

        // Source drained, so the last inner stream is closed here.
        if (currentTd != null) {
            currentTd.close();
            currentTd = null;
        }

        return false;
    }
}
