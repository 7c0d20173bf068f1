/*
 * Fluent base for choosing a transition provider, starting with the no-transition provider. Every
 * with* or crossFade call replaces the single stored provider and returns this object typed as
 * CHILD, so calls can be chained. clone is a shallow copy, so a clone shares the provider until it
 * is replaced. equals and hashCode depend only on the provider.
 */
package unnamed;

import androidx.annotation.NonNull;
import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.util.Util;

public abstract class TransitionBuilder<CHILD extends TransitionBuilder<CHILD, TranscodeType>, TranscodeType>
        implements Cloneable {
    /**
     * The only state, which is why equals and hashCode look at nothing else.
     */
    private TransitionProvider<? super TranscodeType> transition = NoTransitionProvider.get();

    @SuppressWarnings("unchecked")
    @Override
    public final CHILD clone() {
        // The class implements Cloneable, so super.clone never throws here. The copy is shallow
        // and keeps the same provider object.
        try {
            return (CHILD) super.clone();
        } catch (CloneNotSupportedException e) {
            // Never happens.
            throw new RuntimeException(e);
        }
    }

    @SuppressWarnings({"unused", "WeakerAccess", "unchecked"})
    @NonNull
    public final CHILD dontTransition() {
        return withTransition(NoTransitionProvider.get());
    }

    public final TransitionProvider<? super TranscodeType> getTransition() {
        return transition;
    }

    @SuppressWarnings({"unused", "unchecked", "WeakerAccess"})
    @NonNull
    public final CHILD crossFade(int animationId) {
        return withTransition(new AnimationIdTransitionProvider<TranscodeType>(animationId));
    }

    @Override
    public boolean equals(Object obj) {
        // Any TransitionBuilder counts as equal when its provider is equal, even when CHILD
        // differs.
        if (obj instanceof TransitionBuilder) {
            TransitionBuilder<?, ?> other = (TransitionBuilder<?, ?>) obj;
            return Util.bothNullOrEqual(transition, other.transition);
        } else {
            return false;
        }
    }

    @SuppressWarnings({"unchecked", "WeakerAccess"})
    @NonNull
    public final CHILD withTransition(@NonNull TransitionProvider<? super TranscodeType> tvTransition) {
        // A null provider is rejected with an exception before anything is stored, so transition
        // is never null through this path.
        transition = Preconditions.checkNotNull(tvTransition);
        return getSelf();
    }

    @SuppressWarnings({"unused", "unchecked", "WeakerAccess"})
    @NonNull
    public final CHILD withTransitionFactory(@NonNull PropertyAnimationTransition.Animator factory) {
        return withTransition(new AnimatorTransitionProvider<TranscodeType>(factory));
    }

    @Override
    public int hashCode() {
        return transition != null ? transition.hashCode() : 0;
    }

    @SuppressWarnings("unchecked")
    private CHILD getSelf() {
        return (CHILD) this;
    }
}
