package unnamed;

/**
 * An infinite iterator that returns values from the given source.
 */
public class DoubleIteratorAdapter extends PrimitiveIterators.DoubleIterator {

  private final DoubleProvider source;

  public DoubleIteratorAdapter(DoubleProvider source) {
    this.source = source;
  }

  /**
   * Never reports an end, so callers must limit how many values they take.
   */
  @Override
  public boolean hasNext() {
    // always having the next value
    return true;
  }

  /**
   * Always returns the next value from the given {@code source}.
   */
  @Override
  public double nextDouble() {
    // Each call asks the source again; no value is cached.
    return source.getAsDouble();
  }
}
