/*
 * ListTransform gets its value for a keyframe by linear interpolation from the start value to the
 * end value by the progress inside that keyframe. For example, progress 0.5 between 2 and 6 gives
 * 2 + 0.5 × 4 = 4.
 */
package unnamed;

import com.airbnb.lottie.utils.MiscUtils;

import java.util.List;

/** Float keyframes, interpolated linearly inside each keyframe. */
public class FloatTransform extends ListTransform<Float> {
    public FloatTransform(List<? extends Step<Float>> steps) {
        super(steps);
    }

    @Override
    public Float getValue(Step<Float> step, float stepProgress) {
        return MiscUtils.lerp(step.startValue, step.endValue, stepProgress);
    }
}
