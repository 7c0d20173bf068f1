/*
 * Lazily maps each element of a standard Iterator through the mapper as it is requested. The
 * mapper therefore runs once per nextValue call, and the source decides when iteration ends.
 */
package unnamed;

import java.util.Iterator;

public class MappingIterator3<T, R> extends ValueStream<R>
{
    private final Iterator<? extends T> iterator;

    private final Mapper<? super T, ? extends R> mapper;

    public MappingIterator3(Iterator<? extends T> iterator,
                            Mapper<? super T, ? extends R> mapper)
    {
        this.iterator = iterator;
        this.mapper = mapper;
    }

    @Override
    public R nextValue()
    {
        return mapper.apply(iterator.next());
    }

    @Override
    public boolean hasNext()
    {
        return iterator.hasNext();
    }
}
