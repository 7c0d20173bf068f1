/*
 * Maps a progress value to a typed value between two fixed endpoints. Subclasses define how to
 * blend their type; this class only eases the progress.
 */
package unnamed;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * A value between a start and an end: getValue eases the progress with the interpolator (linear
 * by default) and asks the subclass for the value at that fraction.
 */
public abstract class InterpolatedValue<T> {
    private final T startValue;
    private final T endValue;
    private final Interpolator interpolator;

    public InterpolatedValue(T startValue, T endValue) {
        this(startValue, endValue, new LinearInterpolator());
    }

    public InterpolatedValue(T startValue, T endValue, Interpolator interpolator) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
    }

    public T getValue(float progress) {
        // With the default LinearInterpolator the fraction equals the progress, so 0.25 gives the
        // value a quarter of the way from start to end. Other interpolators may bend that curve.
        return interpolate(startValue, endValue, interpolator.getInterpolation(progress));
    }

    public abstract T interpolate(T startValue, T endValue, float fraction);
}
