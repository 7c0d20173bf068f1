/*
 * Pairs a double iterator with a close method that declares no checked IOException.
 */
package unnamed;

import java.io.Closeable;

/** Doubles that can be iterated and then closed. */
public interface CloseableDoubleStream extends Closeable {
    PrimitiveIterators.DoubleIterator doubleIterator();

    @Override
    void close();
}
