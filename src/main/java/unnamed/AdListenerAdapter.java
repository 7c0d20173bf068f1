/*
 * Gives each AdLoadListener callback shown here an empty body, so a listener can extend this class
 * and override only the events it needs, such as load, click, show, reward, video or error
 * notifications.
 */
package unnamed;

public class AdListenerAdapter implements AdLoadListener {

    @Override
    public void onAdLoaded() {

    }
    @Override
    public void onAdClicked() {

    }
    @Override
    public void onAdFailed(String msg) {

    }

    @Override
    public void onRewardFinish() {

    }

    @Override
    public void onAdShowFailed(AdError error) {

    }

    @Override
    public void onVideoFinish() {

    }

    @Override
    public void onStimulateSuccess() {

    }

    @Override
    public void onAdShowed() {

    }

    @Override
    public void onAdInfoUpdated(AdInfo ad) {

    }

    @Override
    public void onAdExposure() {

    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onSkippedVideo() {

    }

    @Override
    public void onAdError(AdError error) {

    }
}
