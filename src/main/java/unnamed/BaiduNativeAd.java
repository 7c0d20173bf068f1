/*
 * Adapts a Baidu NativeResponse to NativeAdWrapper. The getters read the title, description, icon,
 * image and button text straight off the response. registerView hands the container and click view
 * to Baidu together with an interaction listener that forwards the exposure and click events to
 * adListener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.NativeResponse;

import java.util.Collections;
import java.util.List;

/**
 * A Baidu feed ad (NativeResponse) as the ad style views bind it. Once its view is on screen Baidu
 * reports the exposure, shown to the listener, and clicks on the click view, clicked.
 */
public class BaiduNativeAd extends NativeAdWrapper<NativeResponse> {
    /** The page the ad's landing page opens over. */
    private Activity activity;

    /**
     * The listener is stored in NativeAdWrapper's adListener field, which registerView's callbacks
     * read each time an event arrives.
     */
    public BaiduNativeAd(Context context, NativeResponse response, AdListener2 adListener) {
        super(response);
        this.adListener = adListener;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public String getTitle() {
        return ad.getTitle();
    }

    @Override
    public String getDescription() {
        return ad.getDesc();
    }

    @Override
    public String getIconUrl() {
        return ad.getIconUrl();
    }

    @Override
    public List<String> getImageUrls() {
        // The response gives at most one image URL; a null or empty URL becomes an empty list, so
        // views can iterate over the result without a null check.
        String url = ad.getImageUrl();
        return url == null || url.isEmpty() ? Collections.emptyList() : Collections.singletonList(url);
    }

    @Override
    public String getButtonText() {
        return ad.getActButtonString();
    }

    @Override
    public void registerView(ViewGroup adContainer, View clickView) {
        // A null click view is passed on as a null list rather than as a list holding null. Each
        // callback checks adListener, because it may not have been set.
        ad.registerViewForInteraction(adContainer, clickView != null ? Collections.singletonList(clickView) : null,
                null, new NativeResponse.AdInteractionListener() {
                    @Override
                    public void onADExposed() {
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onAdClick() {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }
                });
    }
}
