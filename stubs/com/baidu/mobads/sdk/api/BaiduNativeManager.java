// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api, not served here): only the members the app
// calls. A load answers from the request (see standin.AdNetworkStandIn); nothing is paid.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import standin.AdNetworkStandIn;

/**
 * Each feed load answers through AdNetworkStandIn and ignores the context, the isCacheVideo flag,
 * the app sid and the request parameters, which the real Baidu SDK uses.
 */
public class BaiduNativeManager {
    public interface FeedAdListener {
        void onNativeFail(int errCode, String msg);

        void onLpClosed();

        void onVideoDownloadFailed();

        void onNativeLoad(List<NativeResponse> list);

        void onVideoDownloadSuccess();
    }

    private final String placementId;
    private String appSid;

    public BaiduNativeManager(Context context, String placementId, boolean isCacheVideo) {
        this.placementId = placementId;
    }

    public void setAppSid(String appSid) {
        this.appSid = appSid;
    }

    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        AdNetworkStandIn.post(() -> {
            AdNetworkStandIn.Ad ad;
            try {
                ad = AdNetworkStandIn.request("baidu", placementId);
            } catch (AdNetworkStandIn.Failure failure) {
                if (failure.code == AdNetworkStandIn.NO_FILL) {
                    listener.onNativeLoad(Collections.emptyList());
                } else {
                    listener.onNativeFail(failure.code, failure.getMessage());
                }
                return;
            }
            listener.onNativeLoad(Collections.singletonList(new XAdNativeResponse(ad)));
        });
    }
}
