/*
 * Flattens a double iterator: each source value is mapped to a closeable stream and that stream's
 * values are yielded in order. hasNext does all the advancing, closing the previous stream before
 * each new source value and the last one when the source runs out. nextDouble never advances, so
 * hasNext must come before each call.
 */
package unnamed;

import java.util.NoSuchElementException;

public class FlatMapIterator2 extends PrimitiveIterators.DoubleIterator {

    private final PrimitiveIterators.DoubleIterator source;
    private final DoubleToRFunction<? extends CloseableDoubleStream> mapper;
    private PrimitiveIterators.DoubleIterator currentIter;
    private CloseableDoubleStream currentStream;

    public FlatMapIterator2(PrimitiveIterators.DoubleIterator source, DoubleToRFunction<? extends CloseableDoubleStream> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public double nextDouble() {
        // Calling nextDouble before any successful hasNext throws; later it simply reads from the
        // current inner iterator.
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

        // Null streams are skipped. An empty stream is kept as currentStream until the next source
        // value, or the end of the source, closes it.
        while (this.source.hasNext()) {
            if (currentStream != null) {
                currentStream.close();
                currentStream = null;
            }
            double value = this.source.nextDouble();
            CloseableDoubleStream innerStream = this.mapper.apply(value);
            if (innerStream == null) {
                continue;
            }
            currentStream = innerStream;
            if (innerStream.doubleIterator().hasNext()) {
                this.currentIter = innerStream.doubleIterator();
                return true;
            }
        }

        if (currentStream != null) {
            currentStream.close();
            currentStream = null;
        }

        return false;
    }
}
