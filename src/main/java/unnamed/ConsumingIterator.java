/*
 * Wraps an iterator so that every element taken through nextIteration is first handed to the
 * consumer, then returned unchanged; hasNext simply delegates.
 */
package unnamed;

import java.util.Iterator;

public class ConsumingIterator<T> extends ValueStream<T> {
    private final Iterator<? extends T> source;
    private final ValueConsumer<? super T> consumer;

    public ConsumingIterator(
            Iterator<? extends T> source,
            ValueConsumer<? super T> consumer) {
        this.source = source;
        this.consumer = consumer;
    }

    @Override
    public T nextIteration() {
        T next = source.next();
        // The consumer sees only elements that are actually pulled, once each.
        consumer.accept(next);
        return next;
    }

    @Override
    public boolean hasNext() {
        return source.hasNext();
    }
}
