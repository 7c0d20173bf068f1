/*
 * Provides shared bidding logic for CSJ (TTAdSdk) ad loaders, which supply the S2S token and ad
 * instance. loadAd either starts a normal load or first requests a server-to-server bid. A
 * successful bid keeps the returned ad markup in bidAdm, which buildAdSlot later attaches to the
 * AdSlot, and passes price and notice URLs to handleS2sBidResult. Every S2S failure goes through
 * postS2sFailure onto the main thread, then failS2sRequest, which ignores it once the load has
 * finished. Win and loss notices are GET requests to stored JSON lists of URLs, with placeholders
 * substituted, and apply only in S2S mode. collectAdInfo fills adInfo from reflected advertiser
 * JSON.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;
import com.talratra.guang.adsource.csjsource.bidding.pb.CSJS2SBiddingBean;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CsjBiddingLoader extends BaseAdAdapter {

    /**
     * The value is assigned from every S2S response before its status is checked. Any non-empty
     * value makes buildAdSlot call withBid with it.
     */
    public String bidAdm;

    /**
     * When true, buildAdSlot calls supportRenderControl on the slot builder.
     */
    public boolean renderControlEnabled;

    public CsjBiddingLoader(Context context, AdConfigHolder adSource, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener2 adListener, AdListener params, String sceneId) {
        super(context, adSource, positionConfigItem, adListener, params, sceneId);
    }

    @Override
    public void onBiddingLoss() {
        super.onBiddingLoss();
        // Each URL in the JSON list gets one request. Here only the _loss_reason_ placeholder is
        // replaced, with "4", and S2S mode is not checked. If the list parses to null, nothing is
        // sent.
        List<String> list = JSON.parseArray(lossNoticeUrls, String.class);
        if (list == null) {
            return;
        }
        for (String l : list) {

            // 替换宏
            l = l.replace("_loss_reason_", "4");
            Logger2.debug(logTag + "_CSJ", "竞价失败回传：" + l);
            HttpRequestBuilder.newBuilder(SceneAdSdk.getApplication())
                    .url(l)
                    .success(this::logLossCallbackOkUpdate)
                    .fail(this::logLossReportError)
                    .build()
                    .request();
        }
    }

    @Override
    public void loadAd() {
        // Non-S2S loads skip the bid request and go straight to startLoad.
        if (!isS2sBidding()) {
            startLoad();
            return;
        }

        // An empty token fails the load with code 504 without making any network call.
        if (TextUtils.isEmpty(getS2sToken())) {
            postS2sFailure(String.valueOf(504), "token为空");
            return;
        }

        ResponseCallback2<CSJS2SBiddingBean.Resp> biddingCallback = new ResponseCallback2<CSJS2SBiddingBean.Resp>() {
            @Override
            public void onSuccess(CSJS2SBiddingBean.Resp response) {
                // Success handling runs on the main thread, as do all failure paths through
                // postS2sFailure, so loader state and listener calls stay on one thread.
                MainThreadExecutor.runOnMainThread(() -> {
                    // statusCode非"20000"按失败处理
                    String statusCode = String.valueOf(response.getStatusCode());
                    if (TextUtils.isEmpty(statusCode)) {
                        statusCode = String.valueOf(512);
                    }

                    // adm为广告物料
                    bidAdm = response.getAdm();
                    // A bid counts only when the status is exactly "20000" and the ad markup is
                    // non-empty. The price goes through String.valueOf and then parseDouble, so
                    // 12.5 becomes an eCPM of 12.5, while a missing or non-numeric price throws
                    // and turns the status into 512.
                    if ("20000".equals(statusCode) && !TextUtils.isEmpty(bidAdm)) {
                        try {
                            // price为竞价价格
                            double ecpm = Double.parseDouble(String.valueOf(response.getPrice()));
                            List<String> winNoticeUrlList = response.getWinNoticeUrlList();
                            List<String> lossNoticeUrlList = response.getLossNoticeUrlList();
                            // The notice URL lists are stored as JSON array strings, the same form
                            // that sendWinNotice and sendLossNotice parse back with
                            // JSON.parseArray.
                            handleS2sBidResult(bidAdm, ecpm, JSON.toJSONString(winNoticeUrlList), JSON.toJSONString(lossNoticeUrlList));
                            return;
                        } catch (Exception e) {
                            // 【S2S】解析价格失败
                            statusCode = String.valueOf(512);
                        }
                    }
                    // 【S2S】返回状态码异常
                    String desc = response.getDesc();
                    if (TextUtils.isEmpty(desc)) {
                        desc = "S2S解析价格失败";
                    }
                    postS2sFailure(statusCode, desc);
                });
            }

            @Override
            public void onFail(String errorInfo) {
                // 【S2S】接口请求报错
                String errorMessage = errorInfo;
                if (TextUtils.isEmpty(errorMessage)) {
                    errorMessage = "S2S接口报错";
                }
                // Transport errors are reported with code 510, using a default message when
                // errorInfo is empty.
                postS2sFailure(String.valueOf(510), errorMessage);
            }
        };
        // The request sends the token, the ad position id, the placement id and s2sExtraParam, and
        // the callback above handles the reply.
        S2sBiddingApi.getInstance().requestCsjBidding(getS2sToken(), adPositionId, placementId, s2sExtraParam, biddingCallback);

    }

    private void postS2sFailure(String statusCode, String errorMessage) {
        MainThreadExecutor.runOnMainThread(() -> failS2sRequest(statusCode, errorMessage));
    }

    private void failS2sRequest(String statusCode, String errorMessage) {
        // The loadFinished guard makes late or repeated failures no-ops, so an ad that already
        // finished loading is not reported as failed again.
        if (loadFinished) {
            return;
        }
        notifyLoadFailed();
        recordLoadFailMessage(statusCode + "-s2s请求失败，" + errorMessage);
        // Failure also sends the loss notices, which do nothing outside S2S mode or without stored
        // loss URLs.
        sendLossNotice();
    }

    // 从 ext、tpl_info 或 source 中取广告主名称
    private void parseDeveloperName(JSONObject object) {
        // Sources are checked in order, and the first non-empty nickname wins and returns. JSON
        // that does not parse at one stage, such as a dynamic_creative that is missing and so read
        // as "", is skipped and the next source is tried.
        if (object.has("ext")) {
            try {
                String ext = object.optString("ext");
                String nickname = new JSONObject(ext).optString("author_nickname");
                if (!TextUtils.isEmpty(nickname)) {
                    adInfo.setDeveloperName(nickname);
                    return;
                }
            } catch (JSONException e) {
            }
        }
        if (object.has("tpl_info")) {
            try {
                JSONObject tplInfo = object.optJSONObject("tpl_info");
                if (tplInfo != null) {
                    String dynamicCreative = tplInfo.optString("dynamic_creative");
                    JSONObject liveRoomData = new JSONObject(dynamicCreative).optJSONObject("live_room_data");
                    if (liveRoomData != null) {
                        String nickname = liveRoomData.optString("author_nickname");
                        if (!TextUtils.isEmpty(nickname)) {
                            adInfo.setDeveloperName(nickname);
                            return;
                        }
                    }
                }
            } catch (JSONException e) {
            }
        }
        try {
            String source = object.optString("source");
            if (!TextUtils.isEmpty(source)) {
                adInfo.setDeveloperName(source);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void collectAdInfo() {
        JSONObject jsonObject = null;
        JSONObject app_manage_obj = null;

        try {
            // 反射读取广告主信息
            jsonObject = (JSONObject) getAdvertiserInfo();
            if (jsonObject != null && jsonObject.has("app_manage")) {
                String app_manage = jsonObject.optString("app_manage", "{}");
                app_manage_obj = new JSONObject(app_manage);
                app_manage_obj.put("desc", jsonObject.optString("description", null));
                app_manage_obj.put("title", jsonObject.optString("title", null));
            }
        } catch (Throwable e) {
            // getAdInstance returns null in this class, so the ad class name is recorded only by
            // subclasses that override it.
            Logger2.error(null, "反射穿山甲，出现异常");
            if (getAdInstance() != null) {
                this.adInfo.setAdClassName(getAdInstance().getClass().getName());
            }
        } finally {
            // Because this runs in finally, fields from a partly built app_manage object are still
            // copied when a later step threw. Missing keys come through as null.
            if (app_manage_obj != null) {
                this.adInfo.setAppName(app_manage_obj.optString("app_name", null));
                this.adInfo.setDeveloperName(app_manage_obj.optString("developer_name", null));
                this.adInfo.setPackageName(app_manage_obj.optString("package_name", null));
                this.adInfo.setDescription(app_manage_obj.optString("desc", null));
                this.adInfo.setTitle(app_manage_obj.optString("title", null));
            }
            // The developer name falls back to the app name only when reflection returned an
            // object and no developer name was set.
            if (jsonObject != null && TextUtils.isEmpty(this.adInfo.getDeveloperName())) {
                this.adInfo.setDeveloperName(this.adInfo.getAppName());
            }
        }

        try {
            // Failure to read the plugin version is ignored and leaves the rest of adInfo
            // unchanged.
            this.adInfo.setPluginVersion(TTAdSdk.getAdManager().getPluginVersion());
        } catch (Throwable e) {
            // 不用处理
        }
    }

    /**
     * Subclasses override this to return their SDK ad object. collectAdInfo uses it only to record
     * a class name after a reflection error.
     */
    public Object getAdInstance() {
        return null;
    }

    private void logLossCallbackError(VolleyError error) {
        Logger2.debug(logTag + "_CSJ", "竞价失败回传失败");
    }

    private void logLossReportError(VolleyError error) {
        Logger2.debug(logTag + "_CSJ", "竞价失败回传失败");
    }

    /**
     * 竞价成功回传
     *
     * @param body
     */
    private void logWinCallbackOk(String body) {
        Logger2.debug(logTag, "竞价成功回传成功");

    }

    private void logWinCallbackError(VolleyError error) {
        Logger2.debug(logTag, "竞价成功回传失败");
    }

    private void logLossCallbackOkUpdate(String body) {
        Logger2.debug(logTag + "_CSJ", "竞价失败回传成功");
    }

    /**
     * 保存 request_id 与 tag_id
     */
    public void storeRequestIds(Map<String, Object> map) {
        // A null map is a no-op. Only String values are copied into adInfo, and values of other
        // types are only logged.
        if (map != null) {
            Object requestId = map.get("request_id");
            Object tagId = map.get("tag_id");
            Logger2.debug(logTag + "_CSJ", "request_id：" + requestId);
            Logger2.debug(logTag + "_CSJ", "tag_id：" + tagId);
            if (requestId instanceof String) {
                adInfo.setRequestId((String) requestId);
            }
            if (tagId instanceof String) {
                adInfo.setTagId((String) tagId);
            }
        }
    }

    public JSONObject reflectAdInfo(Object ad) throws Throwable {
        long startTime = System.currentTimeMillis();
        // The result must be a JSONObject or null, since any other type makes the cast throw
        // ClassCastException. The elapsed time in milliseconds is logged along with success or
        // failure.
        Object result = AdInfoReflector.reflect("CSJ", ad);
        long endTime = System.currentTimeMillis();
        JSONObject object = result != null ? (JSONObject) result : null;
        Logger2.debug(logTag, "广告主信息反射" + (result != null ? "成功" : "失败") + "(耗时：" + (endTime - startTime) + "ms)");
        return object;
    }

    private void logLossCallbackOk(String body) {
        Logger2.debug(logTag + "_CSJ", "竞价失败回传成功");
    }

    /**
     * 需要替换 _loss_reason_, _win_price_, _win_bidder_
     */
    @Override
    public void sendLossNotice() {
        if (lossNoticeUrls == null) {
            return;
        }
        boolean isS2s = isS2sBidding();
        // Loss notices are sent only for S2S bids.
        if (!isS2s) {
            return;
        }
        // The win price is substituted as its String.valueOf text, so 35.0 is sent as "35.0".
        String winPrice = String.valueOf(this.winPrice);
        String lossReason = "102";

        String winner = "";
        // The winner's source type maps to a short bidder code, for example "GDT" to "ylh". No
        // winner, or an unlisted type, leaves the code as an empty string.
        if (winnerLoader != null) {
            String winnerName = winnerLoader.getAdSource().getSourceType();
            switch (winnerName) {
                case "GDT":
                    winner = "ylh";
                    break;
                case "KuaiShou":
                    winner = "kuai";
                    break;
                case "mobvista":
                    winner = "mtg";
                    break;
                case "baidu":
                    winner = "bqt";
                    break;
                case "Sigmob":
                    winner = "sig";
                    break;
            }
        }

        List<String> list = JSON.parseArray(lossNoticeUrls, String.class);
        if (list == null) {
            return;
        }
        // Each URL has all three placeholders replaced and is requested once. Loss reason "102" is
        // used for every URL.
        for (String l : list) {

            // 替换宏
            l = l.replace("_loss_reason_", lossReason)
                    .replace("_win_price_", winPrice)
                    .replace("_win_bidder_", winner);
            Logger2.debug(logTag + "_CSJ", "竞价失败回传：_loss_reason_ " + lossReason + "， _win_price_ " + winPrice + "，_win_bidder_ " + winner + ", url :" + l);
            HttpRequestBuilder.newBuilder(SceneAdSdk.getApplication())
                    .url(l)
                    .success(this::logLossCallbackOk)
                    .fail(this::logLossCallbackError)
                    .build()
                    .request();
        }
    }

    @Override
    public void sendWinNotice() {
        if (winNoticeUrls == null) {
            return;
        }
        // Win notices are sent only in S2S mode, and each URL is requested verbatim with no
        // placeholder replacement.
        boolean isS2s = isS2sBidding();
        if (!isS2s) {
            return;
        }
        List<String> list = JSON.parseArray(winNoticeUrls, String.class);
        if (list == null) {
            return;
        }
        for (String l : list) {
            Logger2.debug(logTag, "CSJ竞价成功回传：" + l);
            HttpRequestBuilder.newBuilder(SceneAdSdk.getApplication())
                    .url(l)
                    .success(this::logWinCallbackOk)
                    .fail(this::logWinCallbackError)
                    .build()
                    .request();
        }
    }

    @Override
    public void applySettlementPrice() {
        Logger2.debug(logTag, "CSJLoader S2S [广告位：" + getAdPositionId() +
                "，代码位：" + getCodeId() + "]不替换结算价格，默认为一价结算");
        // Nothing is changed here before deferring to the base implementation. The log states that
        // first-price settlement applies.
        super.applySettlementPrice();
    }

    /**
     * An empty token makes loadAd fail with code 504 before any bid request.
     */
    public abstract String getS2sToken();

    public void applyAdSlotExtras(AdSlot.Builder slotBuilder) {
        // 回传额外参数
        SharedPoolConfig ss = SharedPoolConfig.getInstance();
        // primeRit and loaderSeq are set on the slot only when the shared config enables extra
        // params. Otherwise the slot is left without them.
        if (ss.isExtraParamsEnabled()) {
            Logger2.info(logTag, "CSJLoader positionId : " + placementId +
                    ",【开始构建】回传额外参数：" +
                    "PrimeRit " + primeRit +
                    ", AdloadSeq " + loaderSeq);
            slotBuilder.setPrimeRit(primeRit);
            slotBuilder.setAdloadSeq(loaderSeq);
        } else {
            Logger2.info(logTag, "CSJLoader positionId : " + placementId +
                    ",【未启用】回传额外参数：" + "PrimeRit, AdloadSeq");
        }
    }

    public AdSlot buildAdSlot() {
        // Image size is given in pixels and express view size in dp via px2dp, both defaulting to
        // the full app screen.
        int screenWidth = ScreenUtils.getAppScreenWidth();
        int screenHeight = ScreenUtils.getAppScreenHeight();
        AdSlot.Builder slotBuilder = new AdSlot.Builder()
                .setCodeId(placementId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(screenWidth, screenHeight)
                .setExpressViewAcceptedSize(SizeUtils.px2dp(screenWidth), SizeUtils.px2dp(screenHeight))
                .setUserID(getUserId())
                .setMediaExtra(getMediaExtra())
                .setOrientation(1);
        applyAdSlotExtras(slotBuilder);

        if (renderControlEnabled) {
            slotBuilder.supportRenderControl();
        }

        // 是否是竞价广告
        if (!TextUtils.isEmpty(bidAdm)) {
            slotBuilder.withBid(bidAdm);
        }
        // For splash ads with a measured container, the container's size replaces the screen size.
        // For example, 1080×1920 px at density 3 gives an express size of 360×640 dp. An
        // unmeasured container (zero width or height) keeps the screen size.
        if (getSourceType() == AdSourceType.SPLASH && params != null) {
            ViewGroup parent = params.getBannerContainer();
            if (parent != null) {
                int width = parent.getWidth();
                int height = parent.getHeight();
                if(width > 0 && height > 0) {
                    slotBuilder.setImageAcceptedSize(width, height);
                    slotBuilder.setExpressViewAcceptedSize(SizeUtils.px2dp(width), SizeUtils.px2dp(height));
                } else {
                    slotBuilder.setImageAcceptedSize(screenWidth, screenHeight);
                    slotBuilder.setExpressViewAcceptedSize(SizeUtils.px2dp(screenWidth), SizeUtils.px2dp(screenHeight));
                }
            }
        }
        return slotBuilder.build();
    }

    /**
     * A new TTAdNative is created from the global ad manager for this loader's context on each
     * call.
     */
    public TTAdNative createAdNative2() {
        return TTAdSdk.getAdManager().createAdNative(context);
    }

    @Override
    public boolean supportsS2s() {
        return true;
    }

    @Override
    public boolean supportsBidding() {
        return true;
    }

}
