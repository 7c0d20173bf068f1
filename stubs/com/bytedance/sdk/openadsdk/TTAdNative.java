// Stand-in for the CSJ (Pangle) ad SDK, com.bytedance.sdk.openadsdk (not served here): only the
// members the app calls. A load answers from the request (see standin.AdNetworkStandIn); nothing is paid.
package com.bytedance.sdk.openadsdk;

import standin.AdNetworkStandIn;

public class TTAdNative {
    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        if (AdNetworkStandIn.isSilent(slot.getCodeId())) {
            return;
        }
        AdNetworkStandIn.post(() -> {
            TTFullScreenVideoAd ad;
            try {
                ad = new TTFullScreenVideoAd(slot, AdNetworkStandIn.request("CSJ", slot.getCodeId()));
            } catch (AdNetworkStandIn.Failure failure) {
                listener.onError(failure.code, failure.getMessage());
                return;
            }
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        });
    }
}
