package unnamed;

/**
 * Keeps applying a given mapper function until given source no longer has any next value.
 */
public class MappedIntIterator extends PrimitiveIterators.IntIterator {

  private final PrimitiveIterators.IntIterator source;
  private final IntUnaryOp mapper;

  public MappedIntIterator(PrimitiveIterators.IntIterator source, IntUnaryOp mapper) {
    this.source = source;
    this.mapper = mapper;
  }

  @Override
  public boolean hasNext() {
    return source.hasNext();
  }

  @Override
  public int nextInt() {
    // The mapper runs lazily, once per nextInt, so it sees values in source order.
    return mapper.apply(source.nextInt());
  }
}
