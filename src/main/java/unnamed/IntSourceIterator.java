/*
 * Adapts an IntSource into an endless int iterator. hasNext is always true and every nextInt pulls
 * a fresh value, so callers must stop on their own.
 */
package unnamed;

/**
 * 将{@link IntSource}包装成无限的{@link PrimitiveIterators.IntIterator}
 */
public class IntSourceIterator extends PrimitiveIterators.IntIterator {
    private final IntSource source;

    public IntSourceIterator(IntSource source) {
        this.source = source;
    }

    @Override
    public int nextInt() {
        return source.getAsInt();
    }

    @Override
    public boolean hasNext() {
        return true;
    }
}
