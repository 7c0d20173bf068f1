/*
 * Wraps one ad placement identified by an AdTag. load builds an AdWorker for the tag's id, hands
 * it the optional banner holder and a listener, and starts loading. The worker's callbacks log,
 * update a status string, show or hide the banner container, and forward each event to the
 * optional AdListenerAdapter2 with this task as argument. When showWhenLoaded is set, a successful
 * load immediately calls show. show and showInView do nothing until load has created a worker, and
 * getAdInfo returns null in that case. Instances are normally configured through AdTaskBuilder,
 * since the plain constructor leaves view, listener and auto-show unset.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.daltatix.yhyyb.ad.AdTag;

public class AdTask {
    private static final String TAG = "Wan_AdTask";
    private final AdTag adTag;

    /**
     * Human-readable status text, replaced by every worker callback except onRewardFinish;
     * getStatus returns it as is.
     */
    private String status = "\u521d\u59cb\u72b6\u6001";

    /**
     * 广告位
     */
    private AdListener adView;

    /**
     * 广告监听回调
     */
    private AdListenerAdapter2 adListener;
    /**
     * 广告加载成功后直接展示
     */
    private boolean showWhenLoaded;

    /**
     * Null until load runs; each load call replaces it with a new worker, so later show calls act
     * on the latest one.
     */
    private AdWorker adLoader;

    public AdTask(AdTag adTag) {
        this.adTag = adTag;
    }

    public AdInfo getAdInfo() {
        if (adLoader != null) {
            return adLoader.getSourceInfo();
        }
        return null;
    }

    public String getStatus() {
        return status;
    }

    public AdWorker getAdLoader() {
        return adLoader;
    }

    // 加载展示
    public void load(Activity context) {
        // The banner container stays hidden while loading and becomes visible only in onAdLoaded;
        // both the holder and its container may be null.
        if (adView != null && adView.getBannerContainer() != null) {
            adView.getBannerContainer().setVisibility(View.GONE);
        }
        // The anonymous listener captures context, so with showWhenLoaded the ad is shown on the
        // same Activity that was passed to load.
        adLoader = new AdWorker(context, new SceneAdRequest(adTag.getId()), adView, new AdListenerAdapter() {
            @Override
            public void onRewardFinish() {
                super.onRewardFinish();
                Logger2.log(TAG, String.format("%s (%s) \u7b2c\u4e09\u65b9sdk\u6fc0\u52b1\u6210\u529f", adTag.getDes(), adTag.getId()));
                if (adListener != null) {
                    adListener.onRewardFinish(AdTask.this);
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Logger2.log(TAG, String.format("%s (%s) \u52a0\u8f7d\u6210\u529f", adTag.getDes(), adTag.getId()));
                status = "\u52a0\u8f7d\u6210\u529f";
                if (adView != null && adView.getBannerContainer() != null) {
                    adView.getBannerContainer().setVisibility(View.VISIBLE);
                }
                if (adListener != null) {
                    adListener.onAdLoaded(AdTask.this);
                }
                // Auto-show path: show is called from the load callback, so no separate show call
                // is needed.
                if (showWhenLoaded) {
                    show(context);
                }
            }

            @Override
            public void onAdShowed() {
                super.onAdShowed();
                Logger2.log(TAG, String.format("%s (%s) \u5c55\u793a\u6210\u529f", adTag.getDes(), adTag.getId()));
                status = "\u5c55\u793a\u6210\u529f";
                if (adListener != null) {
                    adListener.onAdShowed(AdTask.this);
                }
            }

            @Override
            public void onAdFailed(String msg) {
                super.onAdFailed(msg);
                Logger2.log(TAG, String.format("%s (%s) \u52a0\u8f7d\u5931\u8d25", adTag.getDes(), adTag.getId()));
                status = "\u52a0\u8f7d\u5931\u8d25";
                if (adListener != null) {
                    adListener.onAdFailed(AdTask.this);
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Logger2.log(TAG, String.format("%s (%s) \u5173\u95ed", adTag.getDes(), adTag.getId()));
                status = "\u5173\u95ed\u5e7f\u544a";
                // Closing hides the banner container again, as a show failure does below.
                if (adView != null && adView.getBannerContainer() != null) {
                    adView.getBannerContainer().setVisibility(View.GONE);
                }
                if (adListener != null) {
                    adListener.onAdClosed(AdTask.this);
                }
            }

            @Override
            public void onVideoFinish() {
                super.onVideoFinish();
                Logger2.log(TAG, String.format("%s (%s) \u64ad\u653e\u5b8c\u6210", adTag.getDes(), adTag.getId()));
                status = "\u5e7f\u544a\u64ad\u653e\u5b8c\u6210";
                if (adListener != null) {
                    adListener.onVideoFinish(AdTask.this);
                }
            }

            @Override
            public void onAdShowFailed(AdError adError) {
                super.onAdShowFailed(adError);
                // A null error is logged with an empty message instead of failing on toString.
                String errorMsg = adError == null ? "" : adError.toString();
                Logger2.log(TAG, String.format("%s (%s) \u5c55\u793a\u5931\u8d25\uff1a%s", adTag.getDes(), adTag.getId(), errorMsg));
                status = "\u5c55\u793a\u5931\u8d25";
                if (adView != null && adView.getBannerContainer() != null) {
                    adView.getBannerContainer().setVisibility(View.GONE);
                }
                if (adListener != null) {
                    adListener.onAdShowFailed(AdTask.this);
                }
            }
        });
        // Loading starts only after adLoader is assigned, so a callback that calls show finds the
        // worker already set.
        adLoader.load();
    }

    // 展示加载完成的广告
    public void show(Activity context) {
        // Silently ignored if load was never called.
        if (adLoader != null) {
            adLoader.show5(context);
        }
    }

    // 展示：指定广告位
    public void showInView(Activity context, AdListener adView) {
        // Uses the given holder for display rather than the adView field set through the builder.
        if (adLoader != null) {
            adLoader.showWithListener(context, adView);
        }
    }

    /**
     * Collects the optional view, listener and auto-show flag; anything not set stays null or
     * false.
     */
    public static class AdTaskBuilder {
        private final AdTag adTag;
        private AdListener adView;
        private AdListenerAdapter2 adListener;
        private boolean showWhenLoaded;

        public AdTaskBuilder(AdTag adTag) {
            this.adTag = adTag;
        }

        /**
         * Each build creates a fresh task sharing the same tag, view and listener references.
         */
        public AdTask build() {
            AdTask result = new AdTask(adTag);
            result.adView = this.adView;
            result.adListener = this.adListener;
            result.showWhenLoaded = this.showWhenLoaded;
            return result;
        }

        public AdTaskBuilder adView(AdListener adView) {
            this.adView = adView;
            return this;
        }

        public AdTaskBuilder adListener(AdListenerAdapter2 adListener) {
            this.adListener = adListener;
            return this;
        }

        public AdTaskBuilder showWhenLoaded(boolean showWhenLoaded) {
            this.showWhenLoaded = showWhenLoaded;
            return this;
        }
    }
}
