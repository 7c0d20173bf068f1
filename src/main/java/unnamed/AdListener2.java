/*
 * Default methods let an implementer override any subset of callbacks. The argument-less failure
 * forms forward to the forms that carry details, so overriding the detailed form catches both.
 */
package unnamed;

/**
 * Callbacks of one ad: what a loader reports to its worker and what a worker reports to the app.
 * Every callback does nothing by default, so a listener overrides only what it needs.
 */
public interface AdListener2 {

    default void onAdLoaded() {
    }

    default void onAdFailed(String msg) {
    }

    /** A load failure without a message from the ad network. */
    default void onAdFailed() {
        // Passes null as the message.
        onAdFailed(null);
    }

    default void onAdShowed() {
    }

    /** A show failure without details from the ad network. */
    default void onAdShowFailed() {
        // Builds error code -1 with a generic show-failure message, then calls the AdError form.
        onAdShowFailed(new AdError(-1, "广告展示失败"));
    }

    default void onAdShowFailed(AdError error) {
    }

    default void onAdClicked() {
    }

    /** Fires right before onAdClosed, while the ad still counts as open. */
    default void onBeforeAdClosed() {
    }

    default void onAdClosed() {
    }

    default void onVideoFinish() {
    }

    default void onRewardFinish() {
    }

    default void onSkippedVideo() {
    }

    default void onStimulateSuccess() {
    }

    default void onAdExposure() {
    }

    default void onAdInfoUpdated(AdInfo ad) {
    }

    default void onAdError(AdError error) {
    }
}
