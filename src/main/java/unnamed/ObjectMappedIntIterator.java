package unnamed;

/**
 * Keeps applying a given mapper function until given source no longer has any next value.
 */
public class ObjectMappedIntIterator extends PrimitiveIterators.IntIterator {

  private final PrimitiveIterators.LongIterator source;
  private final LongToIntFunction mapper;

  public ObjectMappedIntIterator(PrimitiveIterators.LongIterator source, LongToIntFunction mapper) {
    this.source = source;
    this.mapper = mapper;
  }

  @Override
  public boolean hasNext() {
    return source.hasNext();
  }

  @Override
  public int nextInt() {
    // Each long from the source is converted by the mapper only when nextInt is called.
    return mapper.apply(source.nextLong());
  }
}
