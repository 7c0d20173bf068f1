/*
 * close is redeclared without a throws clause, so callers need not catch IOException.
 */
package unnamed;

import java.io.Closeable;

/** Longs that can be iterated and then closed. */
public interface LongResource extends Closeable {
    PrimitiveIterators.LongIterator longIterator();

    @Override
    void close();
}
