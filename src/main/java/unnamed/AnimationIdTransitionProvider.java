/*
 * Builds a Glide transition from a ViewAnimationFactory made once in the constructor, then adapts
 * it to ResourceTransition through a method reference, so each call on the result forwards to that
 * transition.
 */
package unnamed;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.transition.ViewAnimationFactory;

/**
 * Plays the view animation with the given resource id when a first resource comes from anywhere
 * but the memory cache; no transition otherwise.
 */
public class AnimationIdTransitionProvider<R> implements TransitionProvider<R> {
    private final ViewAnimationFactory<R> factory;

    public AnimationIdTransitionProvider(int animationId) {
        factory = new ViewAnimationFactory<>(animationId);
    }

    @Override
    public ResourceTransition<R> build(DataSource dataSource, boolean isFirstResource) {
        // The data source and the first-resource flag pass to the factory unchanged.
        Transition<R> transition = factory.build(dataSource, isFirstResource);
        return transition::transition;
    }
}
