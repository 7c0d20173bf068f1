// Stand-in for the Sigmob ad SDK (com.sigmob, not served here): only the members the app calls.
// A load answers from the request (see standin.AdNetworkStandIn); nothing is paid.
package com.sigmob.windad.rewardVideo;

import com.sigmob.sdk.base.j;
import com.sigmob.windad.WindAdError;

import java.util.HashMap;

import standin.AdNetworkStandIn;

public class WindRewardVideoAd extends j {
    private final WindRewardAdRequest request;
    private WindRewardVideoAdListener listener;
    private AdNetworkStandIn.Ad ad;
    private boolean shown;

    public WindRewardVideoAd(WindRewardAdRequest request) {
        this.request = request;
    }

    public void setWindRewardVideoAdListener(WindRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        load();
    }

    /** Loads the ad a server-to-server bid won (the stand-in fills the placement the same way). */
    public void loadAd(String bidToken) {
        load();
    }

    private void load() {
        String placementId = request.placementId;
        AdNetworkStandIn.post(() -> {
            try {
                ad = AdNetworkStandIn.request("Sigmob", placementId);
            } catch (AdNetworkStandIn.Failure failure) {
                if (listener != null) {
                    listener.onRewardAdLoadError(new WindAdError(failure.code, failure.getMessage()), placementId);
                }
                return;
            }
            if (listener != null) {
                listener.onRewardAdPreLoadSuccess(placementId);
                listener.onRewardAdLoadSuccess(placementId);
            }
        });
    }

    @Override
    public boolean isReady() {
        return ad != null && !shown;
    }

    public void show(HashMap<String, String> options) {
        if (!isReady()) {
            return;
        }
        shown = true;
        String placementId = request.placementId;
        AdNetworkStandIn.post(() -> {
            AdNetworkStandIn.onScreen(new AdNetworkStandIn.Showing() {
                @Override
                public void click() {
                    if (listener != null) {
                        listener.onRewardAdClicked(placementId);
                    }
                }

                @Override
                public void close() {
                    if (listener != null) {
                        listener.onRewardAdPlayEnd(placementId);
                        listener.onRewardAdRewarded(new WindRewardInfo(true), placementId);
                        listener.onRewardAdClosed(placementId);
                    }
                }
            });
            if (listener != null) {
                listener.onRewardAdPlayStart(placementId);
            }
        });
    }

    public void destroy() {
        listener = null;
        ad = null;
    }
}
