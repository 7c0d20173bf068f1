/*
 * setProgress only stores the progress. getValue searches the list again on every call, then hands
 * the chosen keyframe and a local fraction from 0 to 1 to the subclass's getValue.
 */
package unnamed;

import java.util.List;

/**
 * Runs a list of keyframes: setProgress picks the keyframe that holds the progress (the last one
 * past the end, the first one before the start) and getValue gives the value inside it.
 */
public abstract class BaseTransform<K, A> {
    private final List<? extends Step<K>> steps;
    private float progress;

    public BaseTransform(List<? extends Step<K>> steps) {
        this.steps = steps;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public float getProgress() {
        return progress;
    }

    public A getValue() {
        // Starting from the last keyframe means progress beyond every keyframe keeps the final
        // one. The list must hold at least one keyframe.
        Step<K> current = steps.get(steps.size() - 1);
        for (Step<K> step : steps) {
            if (step.containsProgress(progress)) {
                current = step;
                break;
            }
        }
        if (progress < steps.get(0).startProgress) {
            current = steps.get(0);
        }
        float span = current.endProgress - current.startProgress;
        // Position inside the keyframe: keyframe 0.2–0.6 at progress 0.5 gives 0.3/0.4 = 0.75. A
        // zero-length keyframe gives 0 rather than dividing by zero, and the clamp pins overshoot
        // to 1, so progress 1.2 in keyframe 0.6–1.0 gives 1.
        float local = span <= 0f ? 0f : (progress - current.startProgress) / span;
        return getValue(current, Math.max(0f, Math.min(1f, local)));
    }

    public abstract A getValue(Step<K> step, float stepProgress);
}
