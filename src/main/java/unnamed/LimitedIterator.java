package unnamed;

import java.util.Iterator;

/**
 * Limits the given iterator to a specific number of values.<br>
 * Number of values are limited by {@code limit}.
 *
 * @param <T> the type of values returned by this iterator.
 */
public class LimitedIterator<T> extends ValueStream<T> {

  private final Iterator<? extends T> iterator;
  private final long limit;
  private long count;

  public LimitedIterator(Iterator<? extends T> iterator, long limit) {
    this.iterator = iterator;
    this.limit = limit;
    this.count = 0;
  }

  @Override
  public boolean hasNext() {
    // count is checked before the wrapped iterator, so once the limit is reached hasNext is not
    // called on it again.
    return count < limit && iterator.hasNext();
  }

  @Override
  public T nextValue() {
    // Counts before reading, so a failing next() still uses up one slot of the limit.
    count++;
    return iterator.next();
  }
}
