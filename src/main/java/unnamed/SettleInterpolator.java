/*
 * Interpolator with a two-piece curve that is normalised so input 1 maps to 1.
 */
package unnamed;

import android.view.animation.Interpolator;

public class SettleInterpolator implements Interpolator {
    private static final float DEFAULT_SCALE = 8f;
    private static final float NORMALIZER;
    private static final float OFFSET;

    static {
        // curve(1) is about 0.9994, so NORMALIZER is just above 1, and OFFSET absorbs what
        // rounding leaves.
        NORMALIZER = 1f / curve(1f);
        OFFSET = 1f - NORMALIZER * curve(1f);
    }

    private static float curve(float progress) {
        progress *= DEFAULT_SCALE;
        // Both branches give e^-1 at scaled progress 1, so the curve is continuous there. For
        // example, x = 0.0625 scales to 0.5 and yields about 0.1065.
        if (progress < 1f) {
            return progress - (1f - (float) Math.exp(-progress));
        }
        float start = (float) Math.exp(-1f);
        float end = 1f;
        progress -= 1f;
        return start + (end - start) * (1f - (float) Math.exp(-progress));
    }

    @Override
    public float getInterpolation(float x) {
        float result = NORMALIZER * curve(x);
        // Zero is left unshifted, so input 0 still maps to 0.
        return result > 0f ? result + OFFSET : result;
    }
}
