/*
 * Implementers supply the transform that drives this value through its keyframes.
 */
package unnamed;

/**
 * A value that is animated by keyframes; createTransform runs them.
 */
public interface KeyframeValue {
    BaseTransform<?, ?> createTransform();
}
