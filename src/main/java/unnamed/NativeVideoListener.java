/*
 * Only redeclares AdListener2's onAdError and adds no methods.
 */
package unnamed;

/**
 * A listener of a native (video) ad that takes a failure with the network's code and message.
 */
public interface NativeVideoListener extends AdListener2 {
    @Override
    void onAdError(AdError error);
}
