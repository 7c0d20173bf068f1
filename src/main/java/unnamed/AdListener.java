/*
 * Carries the app's per-request options alongside the position. It is a plain mutable holder; copy
 * duplicates it for another worker and deep-copies the extra params through their JSON text.
 */
package unnamed;

import android.view.ViewGroup;

import org.json.JSONObject;

/**
 * What the app passes with an ad request besides the position: the container a banner/feed ad is
 * put into, the scene, extra params reported with the ad's statistics, and request switches.
 */
public class AdListener {
    private ViewGroup bannerContainer;
    private String scene;
    private JSONObject extraParams;
    private boolean useExtraParams;
    private boolean embedded;
    private boolean nativeRequest;
    private boolean disableHighEcpm;

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public JSONObject getExtraParams() {
        return extraParams;
    }

    public void setExtraParams(JSONObject extraParams) {
        this.extraParams = extraParams;
    }

    public void setUseExtraParams(boolean useExtraParams) {
        this.useExtraParams = useExtraParams;
    }

    /** The extra params as JSON text, or null when there are none. */
    public String getExtraInfo() {
        // The JSONObject's toString, for example {"k":1}.
        return extraParams != null ? extraParams.toString() : null;
    }

    public void setEmbedded(boolean embedded) {
        this.embedded = embedded;
    }

    public boolean isNativeRequest() {
        return nativeRequest;
    }

    public boolean isDisableHighEcpm() {
        return disableHighEcpm;
    }

    /** A copy for another worker; the container is shared, the extra params are copied. */
    public AdListener copy() {
        AdListener copy = new AdListener();
        copy.bannerContainer = bannerContainer;
        copy.scene = scene;
        // The original is assigned first, so the copy still shares the params if re-parsing fails.
        copy.extraParams = extraParams;
        if (extraParams != null) {
            try {
                // The text round trip yields an independent object, so edits on one side do not
                // show in the other.
                copy.extraParams = new JSONObject(extraParams.toString());
            } catch (org.json.JSONException ignored) {
            }
        }
        // channel is not among the copied fields, so a copy returns the app's channel until its
        // own is set.
        copy.useExtraParams = useExtraParams;
        copy.embedded = embedded;
        copy.nativeRequest = nativeRequest;
        copy.disableHighEcpm = disableHighEcpm;
        return copy;
    }

    private String channel;

    /** The channel the request is made for; the app's channel unless set. */
    public String getChannel() {
        // Falls back on every call, so the app's channel is read again each time channel is null.
        return channel != null ? channel : SceneAdSdk.getChannel();
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
