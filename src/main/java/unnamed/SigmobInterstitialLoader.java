/*
 * Wraps a Sigmob WindNewInterstitialAd in the SigmobBidAdapter flow. doLoad builds the request and
 * a listener, then starts loading. The listener turns SDK events into adListener calls, and its
 * errors into markLoadFailed, onLoadFailed or onShowFailed. doShow only works after doLoad has
 * created the ad and the SDK reports it ready. Before that it does nothing. onDestroy releases the
 * SDK ad and drops the stored listener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAd;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdListener;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdRequest;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.HashMap;

public class SigmobInterstitialLoader extends SigmobBidAdapter {
    /**
     * Null until doLoad runs. doShow and onDestroy both check for null, so each one does nothing
     * before a load.
     */
    private WindNewInterstitialAd interstitialAd;
    private WindNewInterstitialAdListener interstitialListener;

    public SigmobInterstitialLoader(Context context, AdConfigHolder adConfig,
            PositionConfigBean.PositionConfigItem positionConfigItem, AdListener2 listener, AdListener trackListener, String groupTag) {
        super(context, adConfig, positionConfigItem, listener, trackListener, groupTag);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // The anonymous listener holds a reference to this loader, and clearing the field releases
        // that reference. The ad field itself is not cleared here.
        interstitialListener = null;
    }

    @Override
    public void doShow(Activity activity) {
        try {
            // An ad that is not ready is skipped silently, with no failure reported to
            // onShowFailed.
            if (interstitialAd != null && interstitialAd.isReady()) {
                interstitialAd.setWindNewInterstitialAdListener(interstitialListener);
                interstitialAd.show(new HashMap<String, String>());
            }
        } catch (Exception e) {
            // An exception thrown while showing is reported as a show failure. Its message may be
            // null.
            onShowFailed(e.getMessage());
        }
    }

    @Override
    public void doLoad() {
        // Built from the inherited positionId and getUserId(), with null as the third argument.
        WindNewInterstitialAdRequest request = new WindNewInterstitialAdRequest(positionId, getUserId(), null);
        // Kept in a field so doShow() can attach the same listener again.
        interstitialListener = new WindNewInterstitialAdListener() {

            @Override
            public void onInterstitialAdClicked(String s) {
                Logger2.info(logTag, "SigmobLoader6 onInterstitialAdClicked");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onInterstitialAdClosed(String s) {
                Logger2.info(logTag, "SigmobLoader6 onInterstitialAdClosed");
                // On close, video finish is reported first and then close, so listeners always see
                // the two in that order.
                if (adListener != null) {
                    adListener.onVideoFinish();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onInterstitialAdLoadError(WindAdError windAdError, String s) {
                // The load is marked failed before onLoadFailed runs, so that handler already sees
                // the failed state.
                markLoadFailed();
                // The message is the error code, a dash, then the error's toString(). A fixed text
                // is used when the SDK passes no error object.
                String msg = windAdError == null ? "机历视频加载失败"
                        : windAdError.getErrorCode() + "-" + windAdError.toString();
                Logger2.info(logTag, "SigmobLoader6 onInterstitialAdLoadError " + msg);
                onLoadFailed(msg);
            }

            @Override
            public void onInterstitialAdLoadSuccess(String s) {
                Logger2.info(logTag, "SigmobLoader6 onInterstitialAdLoadSuccess");
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onInterstitialAdPreLoadFail(String s) {
                Logger2.info(logTag, "SigmobLoader6 onInterstitialAdPreLoadFail");
            }

            @Override
            public void onInterstitialAdPreLoadSuccess(String s) {
                Logger2.info(logTag, "SigmobLoader6 onInterstitialAdPreLoadSuccess");
            }

            @Override
            public void onInterstitialAdShow(String s) {
                Logger2.info(logTag, "SigmobLoader6 onInterstitialAdPlayStart");
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onInterstitialAdShowError(WindAdError windAdError, String s) {
                // Built the same way as the load-error message, but it is passed to onShowFailed
                // and does not mark the load as failed.
                String msg = windAdError == null ? "机历视频加载失败"
                        : windAdError.getErrorCode() + "-" + windAdError.toString();
                Logger2.info(logTag, "SigmobLoader6 onInterstitialAdPlayError " + msg);
                onShowFailed(msg);
            }
        };
        interstitialAd = new WindNewInterstitialAd(request);
        // The listener is attached before loadAd so that load callbacks are received.
        interstitialAd.setWindNewInterstitialAdListener(interstitialListener);
        // load with the bid token when bidding is enabled
        if (isBiddingMode() && !TextUtils.isEmpty(bidToken)) {
            interstitialAd.loadAd(bidToken);
        } else {
            // Reached when bidding is off, or when bidding is on but bidToken is null or empty.
            interstitialAd.loadAd();
        }
    }

    @Override
    public AdSourceType getSourceType() {
        return AdSourceType.INTERACTION;
    }

    @Override
    public boolean isCacheable() {
        return true;
    }

    @Override
    public Object getExtraData() throws Throwable {
        return null;
    }
}
