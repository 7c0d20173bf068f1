/*
 * Loads and shows a reward video for one ad position through the ad SDK's reward-video API,
 * turning the SDK's listener callbacks into adListener events and error reports on the base
 * adapter. doLoad must run before doShow: it creates the listener and the ad object that doShow
 * uses. Bidding ads with a bid token load with that token, and all others use a plain load.
 * destroy releases the SDK ad and clears the reference, so doShow does nothing until doLoad runs
 * again.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.sigmob.sdk.base.j;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardVideo.WindRewardInfo;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;
import com.sigmob.windad.rewardVideo.WindRewardVideoAdListener;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.HashMap;

public class SigmobRewardVideoLoader extends SigmobBidAdapter {

    /**
     * Created anew on each doLoad and attached again in doShow.
     */
    private WindRewardVideoAdListener rewardVideoListener;
    /**
     * Null before the first doLoad and after destroy; doShow checks it before use.
     */
    private WindRewardVideoAd rewardVideoAd;


    public SigmobRewardVideoLoader(Context context, AdConfigHolder configHolder, PositionConfigBean.PositionConfigItem localConfig, AdListener2 listener, AdListener params, String sceneAdId) {
        super(context, configHolder, localConfig, listener, params, sceneAdId);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    public boolean isVideoAd() {
        return true;
    }

    @Override
    public Object getAdObject() {
        // Returns null whether or not an ad has loaded.
        return null;
    }

    @Override
    public void setNextLoader(AdLoader adLoader) {
        super.setNextLoader(adLoader);
    }

    @Override
    public void setPrevLoader(AdLoader adLoader) {
        super.setPrevLoader(adLoader);
    }

    @Override
    public void destroy() {
        // The base adapter is torn down first; the SDK ad is then destroyed and the reference
        // cleared, so a second destroy skips the SDK call.
        super.destroy();

        if (rewardVideoAd != null) {
            rewardVideoAd.destroy();
        }
        rewardVideoAd = null;
    }

    @Override
    public void doLoad() {
        rewardVideoListener = new WindRewardVideoAdListener() {
            @Override
            public void onRewardAdPreLoadSuccess(String s) {
                // Preload callbacks only log and send nothing to adListener.
                Logger2.info(logTag, "SigmobLoader2 onRewardAdPreLoadSuccess");
            }

            @Override
            public void onRewardAdPreLoadFail(String s) {
                Logger2.info(logTag, "SigmobLoader2 onRewardAdPreLoadFail");
            }

            @Override
            public void onRewardAdLoadSuccess(String s) {
                Logger2.info(logTag, "SigmobLoader2 onRewardAdLoadSuccess");
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onRewardAdPlayError(WindAdError error, String s) {
                //拼接错误信息
                String errorMsg = error != null ? (error.getErrorCode() + "-" + error.toString()) : "激励视频展示失败";
                Logger2.info(logTag, "SigmobLoader2 onVideoAdPlayError " + errorMsg);
                // The show error is reported before adListener hears of the failure.
                reportShowError(errorMsg);
                if (adListener != null) {
                    adListener.onAdShowFailed();
                }
            }

            @Override
            public void onRewardAdPlayStart(String s) {
                Logger2.info(logTag, "SigmobLoader2 onRewardAdPlayStart");
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onRewardAdPlayEnd( String s) {
                Logger2.info(logTag, "SigmobLoader2 onRewardAdPlayEnd");
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            @Override
            public void onRewardAdClicked( String s) {
                Logger2.info(logTag, "SigmobLoader2 onVideoAdClicked");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onRewardAdClosed( String s) {
                if (adListener != null) {
                    // onBeforeAdClosed always comes just before onAdClosed.
                    adListener.onBeforeAdClosed();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onRewardAdRewarded (WindRewardInfo info, String s) {
                // A null info counts as no reward; the result is always logged, but onRewardFinish
                // fires only when a reward was granted.
                boolean isReward = info != null && info.isReward();
                Logger2.info(logTag, "SigmobLoader2 onRewardAdRewarded " + isReward);
                if (adListener != null && isReward) {
                    adListener.onRewardFinish();
                }
            }

            @Override
            public void onRewardAdLoadError(WindAdError error, String s) {
                //拼接错误信息
                String errorMsg = error != null ? (error.getErrorCode() + "-" + error.toString()) : "激励视频加载失败";
                Logger2.info(logTag, "SigmobLoader2 onVideoAdLoadError " + errorMsg);
                // The failure goes through onLoadFailed first and is then reported with the built
                // message; this callback does not call adListener directly.
                onLoadFailed();
                reportLoadError(errorMsg);
            }
        };

        // The options JSON is parsed into a HashMap by fastjson; the anonymous TypeReference
        // subclass keeps the generic map type at runtime.
        WindRewardAdRequest request = new WindRewardAdRequest(positionId, getUserId(), JSON.parseObject(getAdOptionsJson(), new TypeReference<HashMap<String, Object>>() {
        }));
        rewardVideoAd = new WindRewardVideoAd(request);
        rewardVideoAd.setWindRewardVideoAdListener(rewardVideoListener);

        // A bidding ad with a non-empty bidToken loads with that token and returns early; a
        // bidding ad without a token, or a non-bidding ad, falls through to the plain load.
        if (isBiddingAd()) {
            if (!TextUtils.isEmpty(bidToken)) {
                rewardVideoAd.loadAd(bidToken);
                return;
            }
        }
        rewardVideoAd.loadAd();
    }

    @Override
    public void doShow(Activity activity) {
        try {
            j readyAd = rewardVideoAd;
            if (readyAd != null && readyAd.isReady()) {
                rewardVideoAd.setWindRewardVideoAdListener(rewardVideoListener);

                // show is always called with an empty options map.
                HashMap<String, String> map = new HashMap<>();
                rewardVideoAd.show(map);
            }
        } catch (Exception e) {
            // Any exception thrown while showing is reported as a show error using its message,
            // which may be null.
            reportShowError(e.getMessage());
        }
    }


}
