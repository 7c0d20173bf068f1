/*
 * Adapts a primitive long iterator into a value stream by passing each long to a provider. When
 * iteration ends is decided entirely by the source iterator.
 */
package unnamed;

public class MappedIterator<R> extends ValueStream<R>
{
    private final PrimitiveIterators.LongIterator iterator;

    private final LongProvider<? extends R> provider;

    public MappedIterator(PrimitiveIterators.LongIterator iterator,
                          LongProvider<? extends R> provider)
    {
        this.iterator = iterator;
        this.provider = provider;
    }

    @Override
    public R nextValue()
    {
        return provider.provide(iterator.nextLong());
    }

    @Override
    public boolean hasNext()
    {
        return iterator.hasNext();
    }
}
