/*
 * Glide's drawable cross-fade, also typed as a ResourceTransition for this package;
 * isCrossFadeEnabled is passed straight to Glide's version.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.transition.DrawableCrossFadeTransition;

/**
 * Cross-fades from the target's current drawable to the new one over the given duration.
 */
public class CrossFadeTransition extends DrawableCrossFadeTransition implements ResourceTransition<Drawable> {
    public CrossFadeTransition(int duration, boolean isCrossFadeEnabled) {
        super(duration, isCrossFadeEnabled);
    }
}
