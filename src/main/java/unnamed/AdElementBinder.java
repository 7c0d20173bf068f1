/*
 * An abstract hook; each subclass binds one element of any native ad wrapper.
 */
package unnamed;

/**
 * Binds one part of a native ad (its image, its picture row ...) into a view.
 */
public abstract class AdElementBinder {
    public abstract void bind(NativeAdWrapper<?> ad);
}
