package unnamed;

/**
 * An iterator for `iterate` style streams.
 *
 * @param <T> the type of the elements in the stream.
 */
public class IterateIterator<T> extends ValueStream<T> {
    private T current;
    private final TypedFunction<T> function;

    /**
     * @param seed the start value of the iteration.
     * @param function the function that generates the next element in the iteration.
     */
    public IterateIterator(T seed, TypedFunction<T> function) {
        this.function = function;
        this.current = seed;
    }

    @Override
    public T nextIteration() {
        T val = current;
        current = this.function.apply(current);
        return val;
    }

    /**
     * Never ends, so callers must bound it, for example with a limit.
     */
    @Override
    public boolean hasNext() {
        return true;
    }
}
