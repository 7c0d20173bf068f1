/*
 * Fans each AdLoadListener callback out, first to the delegate if one is set, then to every
 * listener in the list, in list order. The list is stored by reference, so listeners added to it
 * later also receive events.
 */
package unnamed;

import java.util.List;

/**
 * Passes each ad callback on to a delegate (cleared with setDelegate(null) when its owner goes)
 * and to the extra listeners added to the worker.
 */
public class AdListenerProxy implements AdLoadListener {
    /**
     * Not final: setDelegate swaps or clears it, and each reads it at call time.
     */
    private AdListener2 delegate;
    private final List<AdListener2> listeners;

    public AdListenerProxy(AdListener2 delegate, List<AdListener2> listeners) {
        this.delegate = delegate;
        this.listeners = listeners;
    }

    public void setDelegate(AdListener2 delegate) {
        this.delegate = delegate;
    }

    /**
     * Lets each callback be written as one lambda, with the null checks kept in each.
     */
    private interface Call {
        void on(AdListener2 listener);
    }

    /**
     * The delegate goes first. Nothing catches exceptions, so a listener that throws stops the
     * ones after it.
     */
    private void each(Call call) {
        if (delegate != null) {
            call.on(delegate);
        }
        if (listeners != null) {
            for (AdListener2 listener : listeners) {
                call.on(listener);
            }
        }
    }

    @Override
    public void onAdLoaded() {
        each(AdListener2::onAdLoaded);
    }

    @Override
    public void onAdFailed(String msg) {
        each(l -> l.onAdFailed(msg));
    }

    @Override
    public void onAdShowed() {
        each(AdListener2::onAdShowed);
    }

    @Override
    public void onAdShowFailed() {
        // Calls each listener's argument-less form, which by default builds its own error and
        // calls the AdError form.
        each(AdListener2::onAdShowFailed);
    }

    @Override
    public void onAdShowFailed(AdError error) {
        each(l -> l.onAdShowFailed(error));
    }

    @Override
    public void onAdClicked() {
        each(AdListener2::onAdClicked);
    }

    @Override
    public void onBeforeAdClosed() {
        each(AdListener2::onBeforeAdClosed);
    }

    @Override
    public void onAdClosed() {
        each(AdListener2::onAdClosed);
    }

    @Override
    public void onVideoFinish() {
        each(AdListener2::onVideoFinish);
    }

    @Override
    public void onRewardFinish() {
        each(AdListener2::onRewardFinish);
    }

    @Override
    public void onSkippedVideo() {
        each(AdListener2::onSkippedVideo);
    }

    @Override
    public void onStimulateSuccess() {
        each(AdListener2::onStimulateSuccess);
    }

    @Override
    public void onAdExposure() {
        each(AdListener2::onAdExposure);
    }

    @Override
    public void onAdInfoUpdated(AdInfo ad) {
        each(l -> l.onAdInfoUpdated(ad));
    }

    @Override
    public void onAdError(AdError error) {
        each(l -> l.onAdError(error));
    }

    /** A network event without a callback of its own; subclasses hook it, nothing is passed on. */
    public void onEvent() {
    }
}
