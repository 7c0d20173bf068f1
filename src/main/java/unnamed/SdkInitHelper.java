/*
 * Static helpers for the ad SDK: building its parameter object, a one-time ad preload guarded by a
 * flag, and creating an AdWorker for an ad unit.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import java.util.concurrent.atomic.AtomicBoolean;

public class SdkInitHelper {

    private static final AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Forwards the message to GameApi only on success; failures are dropped.
     */
    private static ResultCallback createLogCallback() {
        return (success, message) -> {
            if (success) {
                GameApi.reportMessage(message);
            }
        };
    }

    /**
     * Debug mode and net mode come from BackgroundManager at call time; all other values are
     * fixed, and the product id equals the app version string.
     */
    public static YGSdkParams buildConfig(Application application) {
        int appType = BackgroundManager.getInstance().getAppType();
        boolean isDebug = BackgroundManager.getInstance().isEnabled();

        return YGSdkParams.builder()
                .setDebug(isDebug)
                .setNetMode(appType)
                .setAppVersion("2310101")
                .setPrdid("2310101")
                .setShuMengAppKey("YOUR_SHUMENG_APP_KEY")
                .setEnableMTrack(true)
                .setNeedInitOaid(true)
                .setWxSecret("YOUR_WX_APP_ID")
                .setMustangSecurityKey("YOUR_SECURITY_KEY")
                .setUmAppSecret("")
                .setAppPversionCode(0)
                .setPrivacyDelayCallbackChannels(java.util.Collections.emptyList())
                .setPolicyPageUrl("")
                .setShumengInitListener(createLogCallback())
                .build();
    }

    /**
     * The first call preloads ads and later calls return at once. The flag is set before preloadAd
     * runs, so an exception there still blocks retries.
     */
    public static void initOnce() {
        if (initialized.get()) {
            return;
        }
        initialized.set(true);
        SceneAdSdk.preloadAd();
    }

    /**
     * An AdListener is created and bound to the container only when one is given, so the AdWorker
     * receives null for a null container; ptAdListener is passed through unchanged.
     */
    public static AdWorker createAdLoader(Context context, ViewGroup adContainer, String adUnitId, AdListenerAdapter ptAdListener) {
        AdListener adListener = null;
        if (adContainer != null) {
            adListener = new AdListener();
            adListener.setBannerContainer(adContainer);
        }
        SceneAdRequest adSlot = new SceneAdRequest(adUnitId);
        return new AdWorker(context, adSlot, adListener, ptAdListener);
    }
}
