// Stand-in for the Sigmob ad SDK (com.sigmob, not served here): only the members the app calls.
// A load answers from the request (see standin.AdNetworkStandIn); nothing is paid.
package com.sigmob.windad.newInterstitial;

import com.sigmob.sdk.base.j;
import com.sigmob.windad.WindAdError;

import java.util.HashMap;

import standin.AdNetworkStandIn;

public class WindNewInterstitialAd extends j {
    private final WindNewInterstitialAdRequest request;
    private WindNewInterstitialAdListener listener;
    private AdNetworkStandIn.Ad ad;
    private boolean shown;

    public WindNewInterstitialAd(WindNewInterstitialAdRequest request) {
        this.request = request;
    }

    public void setWindNewInterstitialAdListener(WindNewInterstitialAdListener listener) {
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
                    listener.onInterstitialAdLoadError(new WindAdError(failure.code, failure.getMessage()), placementId);
                }
                return;
            }
            if (listener != null) {
                listener.onInterstitialAdPreLoadSuccess(placementId);
                listener.onInterstitialAdLoadSuccess(placementId);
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
                        listener.onInterstitialAdClicked(placementId);
                    }
                }

                @Override
                public void close() {
                    if (listener != null) {
                        listener.onInterstitialAdClosed(placementId);
                    }
                }
            });
            if (listener != null) {
                listener.onInterstitialAdShow(placementId);
            }
        });
    }

    public void destroy() {
        listener = null;
        ad = null;
    }
}
