/*
 * An immutable keyframe that list transforms such as SourceTransform use to find the value at a
 * given progress.
 */
package unnamed;

/**
 * One keyframe: the value goes from startValue to endValue while the animation's progress runs
 * from startProgress to endProgress. A static value has both ends the same over the whole range.
 */
public class Step<T> {
    public final T startValue;
    public final T endValue;
    public final float startProgress;
    public final float endProgress;

    public Step(T value) {
        this(value, value, 0f, 1f);
    }

    public Step(T startValue, T endValue, float startProgress, float endProgress) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.startProgress = startProgress;
        this.endProgress = endProgress;
    }

    public boolean containsProgress(float progress) {
        // The range is half-open, so adjacent steps never both match. For example, a 0 to 0.5 step
        // holds 0.25 but not 0.5, and a progress of exactly 1 lies outside even a 0 to 1 step.
        return progress >= startProgress && progress < endProgress;
    }
}
