// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api, not served here): only the members the app
// calls. A load answers from the request (see standin.AdNetworkStandIn); nothing is paid.
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.HashMap;
import java.util.List;

public interface NativeResponse {
    interface AdInteractionListener {
        void onADExposed();

        void onAdClick();
    }

    /** The bid price in fen as text; empty when the ad has none. */
    String getECPMLevel();

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    String getActButtonString();

    /** Binds the ad to its view: exposure is reported once it is bound, a click on a click view as a click. */
    void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews,
                                    AdInteractionListener listener);

    void biddingSuccess(String ecpm, HashMap<String, Object> params);

    void biddingFail(String reason, HashMap<String, Object> params);
}
