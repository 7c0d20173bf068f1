/*
 * Adapts a Sigmob ad source to server-to-server bidding. In bid mode it asks the ad network client
 * for a price, then reports the parsed ecpm as a bid success or the load as failed on the main
 * thread. When an outcome notice is due, it fills placeholder tokens in the stored win or loss URL
 * with an encrypted price and codes and sends it over HTTP. The inherited isFinished flag guards
 * every late callback, and both notices do nothing until their URL has been set and bid mode is
 * on. Separately, it copies advertiser details from the loaded ad unit into AdInfoStore.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.sigmob.sdk.base.models.BaseAdUnit;
import com.sigmob.sdk.base.models.rtb.Ad;
import com.sigmob.sdk.base.models.rtb.AdPrivacy;
import com.sigmob.sdk.base.models.rtb.MaterialMeta;
import com.sigmob.windad.WindAds;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adsource.sigmobsource.bidding.entry.S2SResultResponse;

import java.math.BigDecimal;
import java.util.List;

public abstract class SigmobBidAdapter extends BaseAdAdapter {
    /**
     * Placeholders replaced in the notice URLs; the auction price one is used by both notices, the
     * other two only by the loss notice.
     */
    private static final String WIN_ADN_ID_KEY = "_WINADNID_";
    private static final String AUCTION_PRICE_KEY = "__AUCTION_PRICE__";
    private static final String BID_LOSS_CODE_KEY = "_BIDLOSSCODE_";

    public SigmobBidAdapter(final Context context, final AdConfigHolder configHolder,
                            final PositionConfigBean.PositionConfigItem posConfig, final AdListener2 adListener,
                            final AdListener trackSource, final String sceneAdId) {
        super(context, configHolder, posConfig, adListener, trackSource, sceneAdId);
    }

    /**
     * Token from the Sigmob SDK's shared instance, sent along with the server-to-server price
     * request.
     */
    private String getSdkToken() {
        return WindAds.sharedAds().getSDKToken();
    }

    /**
     * This and the three handlers below only log the outcome of a notice request; a failed notice
     * is not retried.
     */
    private void onLossReportSuccess(String response) {
        Logger2.logd(logTag + "_Sigmob", "竞价失败回传成功");
    }

    private void onLossReportFail(VolleyError error) {
        Logger2.logd(logTag + "_Sigmob", "竞价失败回传失败");
    }

    private void onWinReportSuccess(String response) {
        Logger2.logd(logTag, "竞价成功回传成功");
    }

    private void onWinReportFail(VolleyError error) {
        Logger2.logd(logTag, "竞价成功回传失败");
    }

    /**
     * 反射广告主信息
     *
     * @param originAd 需要解析的广告对象
     * @return 解析后的广告对象
     * @throws Throwable 反射可能出现的异常
     */
    public Object reflectAdInfo(Object originAd) throws Throwable {
        // Times the reflection call; a null result is logged as a failure but still returned, and
        // if reflect throws, the exception propagates with nothing logged.
        long start = System.currentTimeMillis();
        Object result = AdInfoReflector.reflect("Sigmob", originAd);
        long cost = System.currentTimeMillis() - start;
        Logger2.logd(logTag, "广告主信息反射" + (result != null ? "成功" : "失败") + "(耗时：" + cost + "ms)");
        return result;
    }

    @Override
    public boolean isBiddingEnabled() {
        return isBidMode();
    }

    @Override
    public void requestS2sBid() {
        // Outside bid mode no price is requested and the ad loads through the non-bidding path
        // instead.
        if (isBidMode()) {
            AdNetworkClient.getInstance().requestSigPrice(((SigmobAdSource) getAdSource()).getAppId(), platformPositionId, getSdkToken(), new ResponseCallback2<S2SResultResponse>() {
                // Failures are always handed to the main thread, including the fall-through from
                // onSuccess, which already runs there.
                private void postS2sFailure(String code, String msg) {
                    MainThreadExecutor.runOnMain(() -> onS2sFailure(code, msg));
                }

                /**
                 * 在主线程中处理S2S回调失败的情况，回报竞价失败
                 *
                 * @param code 错误码
                 * @param msg  错误信息
                 */
                private void onS2sFailure(String code, String msg) {
                    // Once the adapter has finished, a late failure must not mark the load failed
                    // or send a loss notice.
                    if (isFinished) {
                        return;
                    }
                    onLoadFailed();
                    recordLoadFailure(code + "-s2s请求失败，" + msg);
                    // The loss notice only goes out if lossNoticeUrl is already set and bid mode
                    // is on.
                    SigmobBidAdapter.this.reportLoss();
                }

                @Override
                public void onSuccess(S2SResultResponse data) {
                    MainThreadExecutor.runOnMain(() -> {
                        if (isFinished) {
                            return;
                        }
                        final String bidId = data.bidid;
                        List<S2SResultResponse.Seatbid> seatBids = data.seatbid;
                        // Only the first bid of the first seat is considered; for example a price
                        // of "3.5" becomes ecpm 3.5 and is reported together with the bid id and
                        // the bid's nurl and lurl.
                        if (seatBids != null && !seatBids.isEmpty()) {
                            List<S2SResultResponse.Seatbid.Bid> bids = seatBids.get(0).bid;
                            if (bids != null && !bids.isEmpty()) {
                                S2SResultResponse.Seatbid.Bid bid = bids.get(0);
                                String price = bid.price;
                                if (!TextUtils.isEmpty(price)) {
                                    // The catch covers both parsing and reportBidSuccess, so an
                                    // unparsable price such as "abc", or an exception while
                                    // reporting, ends in the failure path below.
                                    try {
                                        Double ecpm = Double.parseDouble(price);
                                        reportBidSuccess(bidId, ecpm, bid.nurl, bid.lurl);
                                        return;
                                    } catch (Exception e) {
                                        /* Convert exception, ignore */
                                    }
                                }
                            }
                        }
                        // Reached for a missing seat or bid, an empty price or any caught
                        // exception; the response's nbr field becomes the failure code.
                        postS2sFailure(data.nbr, "s2s获取价格失败");
                    });
                }

                @Override
                public void onFail(String error) {
                    // A transport failure carries no server code, so the fixed code 504 is used.
                    postS2sFailure(String.valueOf(504), error);
                }
            });
        } else {
            loadWithoutBidding();
        }
    }

    @Override
    public void reportLoss() {
        if (lossNoticeUrl == null || !isBidMode()) {
            return;
        }
        Logger2.logd("Sigmob_" + positionId, "开始竞价失败回传处理");
        int bidLossCode;
        AdGroupBase adGroup = getAdGroup();
        // Code 2 is sent while both the ad group and this adapter are still running, a null group
        // counting as unfinished; once either has finished, code 2000 is sent.
        if (!(adGroup != null && adGroup.isFinished()) && !isFinished) {
            bidLossCode = 2;
        } else {
            bidLossCode = 2000;
        }
        // maps the winning platform to the _WINADNID_ code
        int bidAdnId;
        AdLoader proxy = winLoader;
        // With no winning loader, or a source type not listed below, the winner id is 10001.
        if (proxy != null) {
            String adnName = proxy.getAdSource().getSourceType();
            switch (adnName) {
                case "CSJ":
                    bidAdnId = 2;
                    break;
                case "GDT":
                    bidAdnId = 3;
                    break;
                case "KuaiShou":
                    bidAdnId = 4;
                    break;
                case "baidu":
                    bidAdnId = 5;
                    break;
                case "mobvista":
                    bidAdnId = 6;
                    break;
                case "Sigmob":
                    bidAdnId = 1;
                    break;
                default:
                    bidAdnId = 10001;
                    break;
            }
        } else {
            bidAdnId = 10001;
        }
        Logger2.logd("Sigmob_" + positionId, "竞价失败回传参数：_BIDLOSSCODE_: "
                + bidLossCode + ", _WINADNID_: " + bidAdnId);
        // The loss notice uses adjustedEcpm unchanged, whereas the win notice scales getEcpm() by
        // 100.
        int auctionPrice = adjustedEcpm;
        Logger2.logd(logTag, "平台：" + getAdSource().getSourceType() + "调整过的ecpm（分）：" + auctionPrice);
        // The price is encrypted with the Sigmob app key before it is substituted into the URL.
        String encryptPrice = PriceEncryptor.encrypt(
                ((SigmobAdSource) getAdSource()).getAppKey(), String.valueOf(auctionPrice));
        // The field itself is overwritten with the filled URL, so a repeated call finds no
        // placeholders left and sends the same URL again.
        lossNoticeUrl = lossNoticeUrl.replace(AUCTION_PRICE_KEY, encryptPrice)
                .replace(BID_LOSS_CODE_KEY, String.valueOf(bidLossCode))
                .replace(WIN_ADN_ID_KEY, String.valueOf(bidAdnId));
        Logger2.logd(logTag + "_Sigmob", "竞价失败回传：" + lossNoticeUrl);
        ((HttpRequestBuilder)
                HttpRequestBuilder
                        .builder(SceneAdSdk.getApplication())
                        .url(lossNoticeUrl)
                        .success(response -> onLossReportSuccess(response))
                        .fail(error -> onLossReportFail(error))
                        .build()
        ).request();
    }

    @Override
    public void reportWin() {
        if (winNoticeUrl == null || !isBidMode()) {
            return;
        }
        Logger2.logd(logTag, "开始竞价成功回传处理");
        // For example an ecpm of 12.5 becomes BigDecimal.valueOf(1250.0), whose text is "1250.0".
        String winPrice = BigDecimal.valueOf(getEcpm() * 100).toString();
        Logger2.logd(logTag, "平台：" + getAdSource().getSourceType() + "使用竟胜ecpm（分）：" + winPrice);
        String encryptPrice = PriceEncryptor.encrypt(((SigmobAdSource) getAdSource()).getAppKey(), winPrice);
        // Only the price placeholder is filled here; as with the loss URL, the field keeps the
        // filled value.
        winNoticeUrl = winNoticeUrl.replace(AUCTION_PRICE_KEY, encryptPrice);
        Logger2.logd(logTag, "竞价成功回传：" + winNoticeUrl);
        ((HttpRequestBuilder)
                HttpRequestBuilder
                        .builder(SceneAdSdk.getApplication())
                        .url(winNoticeUrl)
                        .success(response -> onWinReportSuccess(response))
                        .fail(error -> onWinReportFail(error))
                        .build()
        ).request();
    }

    @Override
    public void extractAdInfo() {
        try {
            // An object that is not a BaseAdUnit throws ClassCastException, caught below; a null
            // ad returns at once, which also skips recording the SDK version.
            final BaseAdUnit ad = (BaseAdUnit) getAdObject();
            if (ad == null) {
                return;
            }
            Ad adInfo = ad.getAd();
            String appName = null;
            String title = null;
            String desc = null;
            String pkgName = null;
            String company = null;
            if (adInfo != null) {
                // The package name is stored even when null or empty, unlike the fields below,
                // which are stored only when non-empty.
                pkgName = adInfo.product_id;
                AdInfoStore.setPackageName(pkgName);
                List<MaterialMeta> materialMetas = adInfo.materials;
                if (materialMetas != null && materialMetas.size() > 0) {
                    // Only the first material is read; its creative title takes precedence over
                    // the plain title whenever it is non-empty.
                    MaterialMeta materialMetaItem = adInfo.materials.get(0);
                    String creative_title = materialMetaItem.creative_title;
                    title = TextUtils.isEmpty(creative_title) ? materialMetaItem.title : creative_title;
                    if (!TextUtils.isEmpty(title)) {
                        AdInfoStore.setTitle(title);
                    }
                    desc = materialMetaItem.desc;
                    if (!TextUtils.isEmpty(desc)) {
                        AdInfoStore.setDesc(desc);
                    }
                    appName = materialMetaItem.app_name;
                    if (!TextUtils.isEmpty(appName)) {
                        AdInfoStore.setAppName(appName);
                    }
                    AdPrivacy adPrivacy = materialMetaItem.ad_privacy;
                    if (adPrivacy != null && adPrivacy.privacy_template_info != null) {
                        // The company is read from the privacy template map under the app_company
                        // key.
                        company = adPrivacy.privacy_template_info.get("app_company");
                        if (!TextUtils.isEmpty(company)) {
                            AdInfoStore.setCompany(company);
                        }
                    }
                }
            }
            // Logs whatever was found, with null for each field the ad lacked.
            Logger2.logd(null, "反射Sigmob成功：title : " + title + ", desc : " + desc + ", appName : " + appName + ", pkgName : " + pkgName+ ", company : " + company);
        } catch (Throwable e) {
            Logger2.loge(null, "反射Sigmob，出现异常");
        }
        // Kept in its own try so the SDK version is still recorded when reading the ad info threw;
        // a failure here is silently ignored.
        try {
            String sdkVersion = WindAds.getVersion();
            AdInfoStore.setSdkVersion(sdkVersion);
        } catch (Throwable e) {
        }
    }
}
