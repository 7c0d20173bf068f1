// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api, not served here): only the members the app
// calls. A load answers from the request (see standin.AdNetworkStandIn); nothing is paid.
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import standin.AdNetworkStandIn;

public class XAdNativeResponse implements NativeResponse {
    private final AdNetworkStandIn.Ad ad;

    XAdNativeResponse(AdNetworkStandIn.Ad ad) {
        this.ad = ad;
    }

    @Override
    public String getECPMLevel() {
        return ad.price < 0 ? "" : BigDecimal.valueOf(ad.price).movePointRight(2).toBigInteger().toString();
    }

    @Override
    public String getTitle() {
        return ad.title();
    }

    @Override
    public String getDesc() {
        return ad.description();
    }

    @Override
    public String getIconUrl() {
        // Gives the image URL in this stub, unlike the Baidu SDK, which gives the ad's icon URL.
        return ad.imageUrl();
    }

    @Override
    public String getImageUrl() {
        return ad.imageUrl();
    }

    @Override
    public String getActButtonString() {
        return ad.buttonText();
    }

    @Override
    public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> listener.onAdClick());
            }
        }
        AdNetworkStandIn.post(listener::onADExposed);
    }

    /**
     * Does nothing in this stub, while the Baidu SDK downloads the ad's video material.
     */
    public void preloadVideoMaterial() {
    }

    @Override
    public void biddingSuccess(String ecpm, HashMap<String, Object> params) {
    }

    @Override
    public void biddingFail(String reason, HashMap<String, Object> params) {
    }
}
