// Stand-in for the Sigmob ad SDK (com.sigmob, not served here): only the members the app calls.
// A load answers from the request (see standin.AdNetworkStandIn); nothing is paid.
package com.sigmob.windad.newInterstitial;

import com.sigmob.sdk.base.j;
import com.sigmob.windad.WindAdError;

/**
 * Each fill reports PreLoadSuccess then LoadSuccess at once; this stub never sends PreLoadFail or
 * ShowError, which the SDK sends when preloading or showing fails.
 */
public class WindNewInterstitialAd extends j {
    private WindNewInterstitialAdListener listener;

    public WindNewInterstitialAd(WindNewInterstitialAdRequest request) {
        super(request.placementId);
    }

    public void setWindNewInterstitialAdListener(WindNewInterstitialAdListener listener) {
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
            listener.onInterstitialAdLoadError(error, placementId);
        }
    }

    @Override
    protected void onLoaded(String placementId) {
        if (listener != null) {
            listener.onInterstitialAdPreLoadSuccess(placementId);
            listener.onInterstitialAdLoadSuccess(placementId);
        }
    }

    @Override
    protected void onShown(String placementId) {
        if (listener != null) {
            listener.onInterstitialAdShow(placementId);
        }
    }

    @Override
    protected void onClicked(String placementId) {
        if (listener != null) {
            listener.onInterstitialAdClicked(placementId);
        }
    }

    @Override
    protected void onClosed(String placementId) {
        if (listener != null) {
            listener.onInterstitialAdClosed(placementId);
        }
    }
}
