/*
 * Holds the keyframes of one animated property and hands out a transform that plays them. A
 * constant value is wrapped as one keyframe so that both cases take the same path.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * Keyframes parsed for one animated property; a single value becomes one static keyframe.
 */
public abstract class BaseSourceTransform<V, O> implements KeyframeValue {
    public final List<Step<V>> steps;

    public BaseSourceTransform(V value) {
        this(Collections.singletonList(new Step<>(value)));
    }

    public BaseSourceTransform(List<Step<V>> steps) {
        this.steps = steps;
    }

    /**
     * Static means nothing to animate: no keyframes at all, or a single keyframe whose start and
     * end values are the same object.
     */
    public boolean isStatic() {
        return steps.isEmpty() || (steps.size() == 1 && steps.get(0).startValue == steps.get(0).endValue);
    }

    @Override
    public abstract BaseTransform<V, O> createTransform();
}
