/*
 * Loads one Baidu feed (native) ad sized to the screen width at 16:9 and keeps the first response
 * for later display. loadAd sets the app id, requests the feed, and on success stores the
 * response, wraps it in a BaiduNativeAd, records an eCPM when bidding and tells the listener.
 * showAd needs a banner container in params, then hands the activity and a proxied listener to the
 * wrapped ad before marking the ad shown. getAdObject and getBaiduAdInfo expose the stored
 * response, so both depend on a successful load first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.List;

public class BaiduFeedLoader extends BaiduBiddingLoader {

    private final BaiduNativeManager baiduNativeManager;
    private NativeResponse nativeResponse;
    private NativeAdWrapper<?> nativeAd;

    public BaiduFeedLoader(Context context, AdConfigHolder adConfigHolder, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener2 adListener, AdListener params, String sceneId) {
        super(context, adConfigHolder, positionConfigItem, adListener, params, sceneId);
        baiduNativeManager = new BaiduNativeManager(context, placementId, true);
    }

    @Override
    public void loadAd() {
        // Width is an int divided by a float, and the cast truncates the result; for example, a
        // 1080 px width gives 1080 / 1.7777778 ≈ 607.5, so the height is 607.
        int width = ScreenUtils.getAppScreenWidth();
        // 16:9
        int height = (int) (width / 1.7777778F);
        RequestParameters requestParameter = buildBaiduParams()
                .setWidth(width)
                .setHeight(height)
                .build();

        // The app id comes from the global SDK config and is set again before each request.
        baiduNativeManager.setAppSid(SceneAdSdk.getConfig().getBaiduAppId());
        baiduNativeManager.loadFeedAd(requestParameter, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeFail(int errCode, String msg) {
                // The error code and message are joined as "code-msg", recorded as the failure
                // reason, and then the failure is reported, ending this load.
                String errorLog = errCode + "-" + msg;
                Logger2.error(logTag, "BaiduLoader5 onNativeFail " + errorLog);
                recordLoadFailMessage(errorLog);
                notifyLoadFailed();
            }

            @Override
            public void onLpClosed() {
                Logger2.info(logTag, "BaiduLoader5 onLpClosed");
            }

            @Override
            public void onVideoDownloadFailed() {
                Logger2.info(logTag, "BaiduLoader5 onVideoDownloadFailed");
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                Logger2.info(logTag, "BaiduLoader5 onNativeLoad");
                // A null or empty list is treated as a load failure, so nativeResponse and
                // nativeAd stay as they were and onAdLoaded is not called.
                if (list == null || list.size() == 0) {
                    recordLoadFailMessage("BaiduLoader5 数据返回为空");
                    notifyLoadFailed();
                    return;
                }
                // Only the first response is used. Its eCPM level is converted through parseEcpm
                // only in bidding mode; otherwise the eCPM is left unset here.
                nativeResponse = list.get(0);
                if (isBidding()) {
                    double ecpm = parseEcpm(nativeResponse.getECPMLevel());
                    setEcpm(ecpm);
                }
                nativeAd = new BaiduNativeAd(context, nativeResponse, adListener);
                // The cast requires the SDK to return XAdNativeResponse instances; any other type
                // would throw ClassCastException before onAdLoaded fires.
                XAdNativeResponse baiduNative = (XAdNativeResponse) nativeResponse;
                baiduNative.preloadVideoMaterial();
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                Logger2.info(logTag, "BaiduLoader5 onVideoDownloadSuccess");
            }

        });
    }

    @Override
    public void showAd(Activity activity) {
        // A missing container is reported through the load-failure path even though this is show
        // time, and the method returns before markShown, so the ad is not counted as shown.
        if (params == null || params.getBannerContainer() == null) {
            Logger2.error(logTag, "BaiduLoader5 params.getBannerContainer() is null");
            recordLoadFailMessage("BaiduLoader5 params.getBannerContainer() is null");
            notifyLoadFailed();
            return;
        }
        if (nativeAd != null) {
            if (nativeAd instanceof BaiduNativeAd) {
                ((BaiduNativeAd) nativeAd).setActivity(activity);
            }
            // The proxy's onEvent only forwards to super, so events reach the original adListener
            // unchanged.
            nativeAd.setAdListener(new AdListenerProxy(adListener, null) {
                @Override
                public void onEvent() {
                    super.onEvent();
                }
            });
        }
        // This runs whenever a container exists, including when nativeAd is still null because no
        // load succeeded.
        markShown();
    }

    @Override
    public Object getAdObject() {
        return nativeResponse;
    }

    @Override
    public Object getBaiduAdInfo() throws Throwable {
        // This reads the response's private field "mAdInstanceInfo" by reflection. Any reflection
        // failure, or a call before a successful load, propagates to the caller as a Throwable.
        return ReflectUtils.reflect(nativeResponse).field("mAdInstanceInfo").get();
    }

    @Override
    public boolean isNativeAd() {
        return true;
    }

    @Override
    public AdSourceType getSourceType() {
        return AdSourceType.FEED;
    }


}
