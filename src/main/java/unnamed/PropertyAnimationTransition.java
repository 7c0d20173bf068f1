/*
 * Starts the animator on the adapter's view and returns false, so the target sets the resource
 * itself. With no view, nothing animates but the resource is still set. Animator extends Glide's
 * interface, so Glide's animators fit.
 */
package unnamed;

import android.view.View;

import com.bumptech.glide.request.transition.ViewPropertyTransition;

/**
 * Runs an {@link Animator} on the target's view and lets the target set the resource itself.
 */
public class PropertyAnimationTransition<R> implements ResourceTransition<R> {
    private final Animator animator;

    public PropertyAnimationTransition(Animator animator) {
        this.animator = animator;
    }

    @Override
    public boolean transition(R current, ViewAdapter adapter) {
        View view = adapter.getView();
        if (view != null) {
            animator.animate(view);
        }
        return false;
    }

    /** Animates the view's properties. */
    public interface Animator extends ViewPropertyTransition.Animator {
    }
}
