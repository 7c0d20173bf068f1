/*
 * Receives a float progress value and a wrapped native ad to bind.
 */
package unnamed;

public interface AdBinder {
    void setProgress(float progress);

    void bindAd(NativeAdWrapper<?> nativeAdWrapper);
}
