/*
 * Lets AdSource keyframes run through ListTransform although AdSource values have nothing in
 * between to blend.
 */
package unnamed;

import java.util.List;

/** Keyframes of values that can't be blended: each holds its start value until its end. */
public class SourceTransform extends ListTransform<AdSource> {
    public SourceTransform(List<? extends Step<AdSource>> steps) {
        super(steps);
    }

    @Override
    public AdSource getValue(Step<AdSource> step, float stepProgress) {
        // A progress of 0.99 still gives startValue, and only a full 1 switches to endValue.
        return stepProgress < 1f ? step.startValue : step.endValue;
    }
}
