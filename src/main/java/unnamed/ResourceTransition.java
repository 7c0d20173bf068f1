package unnamed;

import com.bumptech.glide.request.transition.Transition;

/**
 * A transition from the current resource of a target to a newly loaded one.
 */
public interface ResourceTransition<R> extends Transition<R> {
}
