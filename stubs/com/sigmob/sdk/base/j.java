// Stand-in for the Sigmob ad SDK (com.sigmob, not served here): only the members the app calls.
// A load answers from the request (see standin.AdNetworkStandIn); nothing is paid.
// j is the SDK's (obfuscated) base of its full-screen ads: the load, readiness and show they share;
// each ad tells its own listener.
package com.sigmob.sdk.base;

import com.sigmob.windad.WindAdError;

import java.util.HashMap;

import standin.AdNetworkStandIn;

public abstract class j {
    private final String placementId;
    private AdNetworkStandIn.Ad ad;
    private boolean shown;

    protected j(String placementId) {
        this.placementId = placementId;
    }

    public void loadAd() {
        load();
    }

    /** Loads the ad a server-to-server bid won (the stand-in fills the placement the same way). */
    public void loadAd(String bidToken) {
        load();
    }

    private void load() {
        AdNetworkStandIn.post(() -> {
            try {
                ad = AdNetworkStandIn.request("Sigmob", placementId);
            } catch (AdNetworkStandIn.Failure failure) {
                onLoadError(new WindAdError(failure.code, failure.getMessage()), placementId);
                return;
            }
            onLoaded(placementId);
        });
    }

    public boolean isReady() {
        return ad != null && !shown;
    }

    public void show(HashMap<String, String> options) {
        if (!isReady()) {
            return;
        }
        shown = true;
        AdNetworkStandIn.post(() -> {
            AdNetworkStandIn.onScreen(new AdNetworkStandIn.Showing() {
                @Override
                public void click() {
                    onClicked(placementId);
                }

                @Override
                public void close() {
                    onClosed(placementId);
                }
            });
            onShown(placementId);
        });
    }

    public void destroy() {
        ad = null;
    }

    protected abstract void onLoadError(WindAdError error, String placementId);

    protected abstract void onLoaded(String placementId);

    protected abstract void onShown(String placementId);

    protected abstract void onClicked(String placementId);

    /** The ad is closed; a video is watched to its end first. */
    protected abstract void onClosed(String placementId);
}
