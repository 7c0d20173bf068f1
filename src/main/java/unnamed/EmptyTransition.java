/*
 * One shared instance is cast to any R, which works because it holds no state. Returning false
 * from transition signals that no animation handled the resource.
 */
package unnamed;

/**
 * A transition that does nothing and lets the target set the resource itself.
 */
public final class EmptyTransition<R> implements ResourceTransition<R> {
    private static final EmptyTransition<?> INSTANCE = new EmptyTransition<>();

    @SuppressWarnings("unchecked")
    public static <R> ResourceTransition<R> get() {
        return (ResourceTransition<R>) INSTANCE;
    }

    @Override
    public boolean transition(Object current, ViewAdapter adapter) {
        return false;
    }
}
