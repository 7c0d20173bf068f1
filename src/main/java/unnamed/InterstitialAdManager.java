/*
 * Lazily created singleton that loads and shows one interstitial ad tagged AD_1001 at a time. load
 * builds and starts an AdTask only when none is held, and the fail and destroy callbacks clear it
 * so that a later load can run. requestShow only sets a flag, which showPending consumes once
 * before calling show. show displays the ad when its status matches the literal checked there and
 * it is not already showing. The close and show-failure callbacks reset that guard.
 */
package unnamed;

import android.app.Activity;

import com.daltatix.yhyyb.ad.AdTag;

public class InterstitialAdManager {


    /**
     * Set by requestShow and cleared by showPending before it calls show.
     */
    private boolean pendingShow;
    /**
     * Blocks a second show while one is in progress. It is reset only by onAdShowFailed or
     * onAdClosed.
     */
    private boolean shown;

    public static final long DELAY_MS = 5000L;

    /**
     * Stays non-null from load until the ad fails or is destroyed; while it is set, load returns
     * early.
     */
    private AdTask ad;

    // 私有构造函数，防止外部实例化
    private InterstitialAdManager() {
    }

    // 静态内部类，只有在 getInstance() 方法中调用时，才会加载 InstanceHolder 类
    public static final class InstanceHolder {
        private static final InterstitialAdManager instance = new InterstitialAdManager();

        private InstanceHolder() {
        }

        public static InterstitialAdManager get() {
            return instance;
        }
    }

    // 提供一个获取单例对象的方法
    public static InterstitialAdManager getInstance() {
        return InstanceHolder.get();
    }

    /**
     * 请求显示广告
     */
    public void requestShow() {
        pendingShow = true;
    }


    public void load(Activity ctx) {
        if (isDisabled()) {
            return;
        }
        if (this.ad != null) {
            return;
        }
        AdTask interstitialAd = new AdTask.AdTaskBuilder(AdTag.AD_1001).adView(new AdTrackSource())
                .adListener(new AdListenerAdapter2() {

                    @Override
                    public void onAdFailed(AdTask sceneAdWrapper) {
                        super.onAdFailed(sceneAdWrapper);
                        InterstitialAdManager.this.ad = null;
                    }

                    @Override
                    public void onAdDestroyed(AdTask sceneAdWrapper) {
                        super.onAdDestroyed(sceneAdWrapper);
                        InterstitialAdManager.this.ad = null;
                    }

                    @Override
                    public void onAdShowFailed(AdTask sceneAdWrapper) {
                        super.onAdShowFailed(sceneAdWrapper);
                        InterstitialAdManager.this.shown = false;
                    }

                    @Override
                    public void onAdClosed(AdTask sceneAdWrapper) {
                        super.onAdClosed(sceneAdWrapper);
                        InterstitialAdManager.this.onFinish();
                        InterstitialAdManager.this.shown = false;
                    }


                }).build();
        // The field is assigned before loading starts, so the failure callback can null it and a
        // later load may retry.
        this.ad = interstitialAd;
        interstitialAd.load(ctx);
    }


    public void showPending(Activity activity) {
        if (!pendingShow) {
            return;
        }
        pendingShow = false;
        show(activity);
    }

    public void show(Activity ctx) {
        if (isDisabled()) {
            return;
        }
        if (this.ad == null) {
            return;
        }
        // Any other status returns without showing. A request already consumed by showPending is
        // therefore not kept.
        if (this.ad.getStatus().equals("加载成功")) {
            if (!shown) {
                this.shown = true;
                this.ad.show(ctx);
                return;
            }
            return;
        }

    }

    private void onFinish() {
    }

    private boolean isDisabled() {
        return false;
    }
}
