/*
 * Wraps an indexed int source and emits, for each element, the combiner's result of an index and
 * that element.
 */
package unnamed;

public class IntMappingIterator extends PrimitiveIterators.IntIterator
{
    // 枚举
    private final IteratorUtils.IntIteratorSource iterator;

    private final IntCombiner combiner;

    public IntMappingIterator(
            IteratorUtils.IntIteratorSource iterator,
            IntCombiner combiner)
    {
        this.iterator = iterator;
        this.combiner = combiner;
    }

    @Override
    public int nextInt()
    {
        // Java evaluates arguments left to right, so getIndex is read before next advances the
        // source.
        return combiner.combine(iterator.getIndex(), iterator.next());
    }

    @Override
    public boolean hasNext()
    {
        return iterator.hasNext();
    }
}
