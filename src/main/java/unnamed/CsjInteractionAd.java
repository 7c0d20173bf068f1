/*
 * Loads and shows a full-screen video ad through the TT ad SDK, as a bidding loader that reports
 * the INTERACTION source type. doLoad gets a TTAdNative from createAdNative2 and requests an ad
 * for buildAdSlot(). On success it keeps the ad and stores its request ids. It then builds an
 * interaction listener that forwards show, click, close, completion and skip events to the shared
 * listener, and only then reports onAdLoaded. showAd does nothing until a load has succeeded,
 * because both the ad and the listener are null before then; release drops the held ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

public class CsjInteractionAd extends CsjBiddingLoader {

    /**
     * Set only in the successful load callback and cleared by release; showAd and getBiddingInfo
     * both read it.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Built in the load callback and attached again in showAd, so it stays null until a load
     * succeeds.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public CsjInteractionAd(Context context, AdConfigHolder adSource, PositionConfigBean.PositionConfigItem configItem, AdListener2 adListener, AdListener trackSource, String sceneAdId) {
        super(context, adSource, configItem, adListener, trackSource, sceneAdId);
    }

    @Override
    public void release() {
        super.release();
        if(fullScreenVideoAd != null) {
            fullScreenVideoAd = null;
        }
    }

    @Override
    public void showAd(Activity activity) {
        if(fullScreenVideoAd != null && activity != null) {
            // Download and interaction listeners are set again right before showing, as well as at
            // load, so the ad that is shown reports to this instance.
            fullScreenVideoAd.setDownloadListener(new DownloadListener2(this));
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            // Shows with the GAME_GIFT_BONUS scene and null as the last argument.
            fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    @Override
    public void doLoad() {
        TTAdNative csjNative = createAdNative2();
        csjNative.loadFullScreenVideoAd(buildAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger2.error(tag, toString() + " CSJLoader onError,sceneAdId:" + sceneAdId +",position:" + position + ",code: " + code + ", message: "+ message);
                // Load state is cleared before the failure is reported. The reason joins code and
                // message with a dash, so code 20001 with message "no fill" gives "20001-no fill".
                clearLoadState();
                onLoadFailed(code + "-"+message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                Logger2.info(tag, toString() + " CSJLoader onFullScreenVideoAdLoad sceneAdId:" + sceneAdId +",position:" + position);
                fullScreenVideoAd = ttFullScreenVideoAd;
                // Must come after fullScreenVideoAd is assigned, because the request ids are read
                // from that ad's media extra info.
                storeRequestIds(fullScreenVideoAd.getMediaExtraInfo());
                fullScreenVideoAd.setDownloadListener(new DownloadListener2(CsjInteractionAd.this));
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Logger2.info(tag, "CSJLoader onAdShow sceneAdId:" + sceneAdId +",position:" + position);
                        if (listener != null) {
                            listener.onAdShowed();
                        }
                        // After forwarding the show event, the track source's channel is handed to
                        // AdSdkHelper, or an empty string when there is no track source.
                        AdSdkHelper.getInstance(application).setChannel(trackSource != null ? trackSource.getChannel() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Logger2.info(tag, "CSJLoader onAdVideoBarClick");
                        if (listener != null) {
                            listener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        Logger2.info(tag, "CSJLoader onAdClose");
                        if(listener != null) {
                            // A close is forwarded as onRewardFinish and then onAdClosed, in that
                            // order.
                            listener.onRewardFinish();
                            listener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        Logger2.info(tag, "CSJLoader onVideoComplete");
                        if (listener != null) {
                            listener.onVideoFinish();
                        }
                        // Each completed video also triggers AdSdkHelper initialisation for the
                        // application.
                        AdSdkHelper.getInstance(application).init();
                    }

                    @Override
                    public void onSkippedVideo() {
                        Logger2.info(tag, "CSJLoader onSkippedVideo");
                        if(listener != null) {
                            listener.onSkippedVideo();
                        }
                    }
                };
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
                if (listener != null) {
                    // onAdLoaded fires only after the ad and its interaction listener are stored,
                    // so a showAd call made from this callback passes its null check.
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

            }

            @Override
            public void onFullScreenVideoCached() {
                Logger2.info(tag, toString() + " CSJLoader onFullScreenVideoCached");
            }
        });
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }

    @Override
    public String getS2sToken() {
        // Builds a fresh ad slot for the token, so it does not depend on a prior load.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(),true, 8);
    }

    @Override
    public JSONObject getBiddingInfo() throws Throwable {
        // Reads bid details from the loaded ad by reflection; before any load, or after release,
        // it is handed null.
        return reflectAdInfo(fullScreenVideoAd);
    }



    @Override
    public boolean isCacheable() {
        // Reports to the base loader that this ad is not cacheable.
        return false;
    }
}
