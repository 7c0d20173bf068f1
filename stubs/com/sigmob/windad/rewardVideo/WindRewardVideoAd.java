// Stand-in for the Sigmob ad SDK (com.sigmob, not served here): only the members the app calls.
// A load answers from the request (see standin.AdNetworkStandIn); nothing is paid.
package com.sigmob.windad.rewardVideo;

import com.sigmob.sdk.base.j;
import com.sigmob.windad.WindAdError;

/**
 * Every close sends PlayEnd, a true reward, then Closed, unlike the SDK, which rewards only a
 * video watched long enough; PlayError and PreLoadFail never come here.
 */
public class WindRewardVideoAd extends j {
    private WindRewardVideoAdListener listener;

    public WindRewardVideoAd(WindRewardAdRequest request) {
        super(request.placementId);
    }

    public void setWindRewardVideoAdListener(WindRewardVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void destroy() {
        super.destroy();
        listener = null;
    }

    @Override
    protected void onLoadError(WindAdError error, String placementId) {
        if (listener != null) {
            listener.onRewardAdLoadError(error, placementId);
        }
    }

    @Override
    protected void onLoaded(String placementId) {
        if (listener != null) {
            listener.onRewardAdPreLoadSuccess(placementId);
            listener.onRewardAdLoadSuccess(placementId);
        }
    }

    @Override
    protected void onShown(String placementId) {
        if (listener != null) {
            listener.onRewardAdPlayStart(placementId);
        }
    }

    @Override
    protected void onClicked(String placementId) {
        if (listener != null) {
            listener.onRewardAdClicked(placementId);
        }
    }

    @Override
    protected void onClosed(String placementId) {
        if (listener != null) {
            listener.onRewardAdPlayEnd(placementId);
            listener.onRewardAdRewarded(new WindRewardInfo(true), placementId);
            listener.onRewardAdClosed(placementId);
        }
    }
}
