/*
 * Hands out one shared provider whose build returns EmptyTransition.get() whatever the data source
 * and whether or not the resource is the first. get casts that single instance to any R; it holds
 * no state of type R, so one object serves every resource type.
 */
package unnamed;

import com.bumptech.glide.load.DataSource;

/**
 * Builds no transition: every resource is set on its target as it comes.
 */
public final class NoTransitionProvider<R> implements TransitionProvider<R> {
    private static final NoTransitionProvider<?> INSTANCE = new NoTransitionProvider<>();

    @SuppressWarnings("unchecked")
    public static <R> TransitionProvider<R> get() {
        return (TransitionProvider<R>) INSTANCE;
    }

    @Override
    public ResourceTransition<R> build(DataSource dataSource, boolean isFirstResource) {
        return EmptyTransition.get();
    }
}
