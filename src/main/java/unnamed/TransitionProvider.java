/*
 * Narrows Glide's TransitionFactory so build returns a ResourceTransition, which callers can use
 * without a cast.
 */
package unnamed;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.TransitionFactory;

/**
 * Builds the transition for a resource by where it came from and whether it is the first one.
 */
public interface TransitionProvider<R> extends TransitionFactory<R> {
    @Override
    ResourceTransition<R> build(DataSource dataSource, boolean isFirstResource);
}
