/*
 * Chooses a Glide resource transition for each load: memory-cache hits and later resources get the
 * empty transition, and every other first resource shares one lazily built
 * PropertyAnimationTransition.
 */
package unnamed;

import com.bumptech.glide.load.DataSource;

/**
 * Runs the given {@link PropertyAnimationTransition.Animator} when a first resource comes from
 * anywhere but the memory cache; no transition otherwise.
 */
public class AnimatorTransitionProvider<R> implements TransitionProvider<R> {
    private final PropertyAnimationTransition.Animator animator;
    private PropertyAnimationTransition<R> transition;

    public AnimatorTransitionProvider(PropertyAnimationTransition.Animator animator) {
        this.animator = animator;
    }

    @Override
    public ResourceTransition<R> build(DataSource dataSource, boolean isFirstResource) {
        // A memory-cache hit or any resource after the first (for example the full image after a
        // thumbnail) skips animation.
        if (dataSource == DataSource.MEMORY_CACHE || !isFirstResource) {
            return EmptyTransition.get();
        }
        // Built on the first load that animates and reused afterwards, so every animated load of
        // this provider returns the same instance.
        if (transition == null) {
            transition = new PropertyAnimationTransition<>(animator);
        }
        return transition;
    }
}
