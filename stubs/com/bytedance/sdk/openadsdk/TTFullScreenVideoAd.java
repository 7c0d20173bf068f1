// Stand-in for the CSJ (Pangle) ad SDK, com.bytedance.sdk.openadsdk (not served here): only the
// members the app calls. A load answers from the request (see standin.AdNetworkStandIn); nothing is paid.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import standin.AdNetworkStandIn;

public class TTFullScreenVideoAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private final AdSlot slot;
    private final AdNetworkStandIn.Ad ad;
    private FullScreenVideoAdInteractionListener listener;
    private boolean shown;

    TTFullScreenVideoAd(AdSlot slot, AdNetworkStandIn.Ad ad) {
        this.slot = slot;
        this.ad = ad;
    }

    /**
     * The listener is dropped in this stub, so it is never called; the SDK keeps it and reports
     * app-download progress to it.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /** request_id and tag_id of the fill; price (yuan) when the placement has one. */
    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("request_id", ad.requestId);
        info.put("tag_id", slot.getCodeId());
        if (ad.price >= 0) {
            info.put("price", ad.price);
        }
        return info;
    }

    /** An ad shows once; later calls do nothing. */
    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String scenario) {
        if (shown) {
            return;
        }
        shown = true;
        AdNetworkStandIn.post(() -> {
            AdNetworkStandIn.onScreen(new AdNetworkStandIn.Showing() {
                @Override
                public void click() {
                    if (listener != null) {
                        listener.onAdVideoBarClick();
                    }
                }

                @Override
                public void close() {
                    if (listener != null) {
                        // Closing here always counts as a watched video and never as a skip, so
                        // onSkippedVideo is never called; the SDK calls onSkippedVideo when the
                        // viewer skips.
                        listener.onVideoComplete();
                        listener.onAdClose();
                    }
                }
            });
            if (listener != null) {
                listener.onAdShow();
            }
        });
    }
}
