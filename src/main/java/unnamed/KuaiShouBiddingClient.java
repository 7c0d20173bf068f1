/*
 * Requests a bid for one ad position and hands the result to a callback as a
 * KuaiShouS2SBiddingBean.Resp. requestBid picks one of two routes from SharedPoolConfig: a
 * protobuf request to this service's own endpoint, or a direct JSON POST to the open endpoint,
 * whose reply is copied field by field into the same protobuf type. On both routes, results and
 * failures end in listener.onSuccess or listener.onFail, and a single shared instance is available
 * through InstanceHolder.
 */
package unnamed;

import com.android.volley.toolbox.JsonObjectRequest;
import com.googlecode.protobuf.format.JsonFormat;
import com.talratra.guang.adsource.kuaishousource.bidding.pb.KuaiShouS2SBiddingBean;

import org.json.JSONArray;
import org.json.JSONObject;

public class KuaiShouBiddingClient extends BaseNetController {

    public KuaiShouBiddingClient() {
        super(SceneAdSdk.getApplication());
    }

    public static KuaiShouBiddingClient getInstance() {
        return InstanceHolder.getInstance();
    }

    @Override
    public String getServiceName() {
        // This is the same service name that requestByProto puts into its URL.
        return "commerce_xmustang_service";
    }

    @Override
    public String getBaseUrl() {
        return IdUtils.getBaseHost();
    }

    public final void requestBid(String sdkToken, String posId,String ip, ResponseCallback2<KuaiShouS2SBiddingBean.Resp> listener) {
        // The direct route also sends the adxId from SharedPoolConfig and the caller's ip; the
        // protobuf route sends only the token and the position.
        if (SharedPoolConfig.getInstance().isDirectRequest()) {
            postBidRequest(sdkToken, posId,SharedPoolConfig.getInstance().getAdxId(), ip, listener);
        } else {
            requestByProto(sdkToken, posId, listener);
        }
    }

    private void requestByProto(String sdkToken, String posId, ResponseCallback2<KuaiShouS2SBiddingBean.Resp> listener) {
        // The sdkToken is sent in encoded form, and posId must be a decimal number, because
        // Long.parseLong throws for any other text and that exception is not caught in this
        // method.
        ProtobufRequest r = (ProtobufRequest) ProtobufRequest//
                .newBuilder(context, KuaiShouS2SBiddingBean.Resp.getDefaultInstance())//
                .setRequestMessage(KuaiShouS2SBiddingBean.Req.newBuilder()
                        .setSdkToken(TokenEncoder.encode(sdkToken))
                        .addAdImpInfo(KuaiShouS2SBiddingBean.AdImpInfo.newBuilder().setPosId(Long.parseLong(posId)).build())
                        .build())//
                .setUrl(IdUtils.buildUrl(IdUtils.getBaseHost(), "commerce_xmustang_service", "/api/pb/ks"))//
                .setMethod(1)//
                .setSuccessListener(resp -> {
                    // The response is turned into JSON text only in debug mode, since that
                    // conversion is needed only for the log.
                    if (Logger2.isDebug()) {
                        Logger2.log("ygsdk_NET_REQUEST", "【/api/pb/ks】proto : " + JsonFormat.printToString(resp));
                    }
                    listener.onSuccess(resp);
                })//
                .setErrorListener(error -> listener.onFail(error.getMessage()))//
                .build();
        r.request();
    }

    private final void postBidRequest(String sdkToken,String posId, String s2sSlot,String ip, ResponseCallback2<KuaiShouS2SBiddingBean.Resp> listener) {
        try {
            // The request body holds adxId, ip and sdkToken, plus an adImpInfos array with one
            // entry that asks for one ad at posId, where posId is sent as a string.
            JSONObject params = new JSONObject();
            params.put("adxId", s2sSlot);
            params.put("ip", ip);
            params.put("sdkToken",sdkToken);
            JSONArray adImpInfoList = new JSONArray();
            JSONObject adImpInfo = new JSONObject();
            adImpInfo.put("posId", posId);
            adImpInfo.put("adCount", 1);
            adImpInfoList.put(0, adImpInfo);
            params.put("adImpInfos", adImpInfoList);
            String url = "https://open.e.kuaishou.com/rest/e/v4/open/univ";
            Logger2.logLine("ygsdk_NET_REQUEST", "============================");
            Logger2.log("ygsdk_NET_REQUEST", "发起请求：" + url);
            Logger2.log("ygsdk_NET_REQUEST", "请求参数：" + params.toString());
            Logger2.logLine("ygsdk_NET_REQUEST", "============================");
            // Method 1 is Volley's POST, and the request goes on the queue from
            // RequestQueueProvider, so both listeners run when Volley delivers the response.
            RequestQueueProvider.getRequestQueue(SceneAdSdk.getApplication()).add(new JsonObjectRequest(1, url, params, response -> {
                Logger2.logLine("ygsdk_NET_REQUEST", "============================");
                Logger2.log("ygsdk_NET_REQUEST", "拿到结果：" + url);
                Logger2.log("ygsdk_NET_REQUEST", "拿到结果：" + response.toString());
                Logger2.logLine("ygsdk_NET_REQUEST", "============================");
                try {
                    // Every missing field gets a default instead of an error: -1 for result and
                    // llsid, and an empty string for the text fields.
                    long result = response.optLong("result", -1);
                    String errorMsg = response.optString("errorMsg", "");
                    long llsid = response.optLong("llsid", -1);
                    String egid = response.optString("egid", "");
                    String cookie = response.optString("cookie", "");
                    String impAdInfo = response.optString("impAdInfo", "");
                    String extra = response.optString("extra", "");
                    JSONArray adBids = response.optJSONArray("adBids");
                    KuaiShouS2SBiddingBean.KsOriginResponse.Builder builder = KuaiShouS2SBiddingBean.KsOriginResponse.newBuilder()//
                            .setResult(result)//
                            .setErrorMsg(errorMsg)//
                            .setLlsid(llsid)//
                            .setEgid(egid)//
                            .setCookie(cookie)//
                            .setImpAdInfo(impAdInfo)//
                            .setExtra(extra);
                    // adBids entries that are not JSON objects are skipped; a missing creativeId
                    // becomes -1, and a missing ecpm or bidEcpm becomes 0.
                    if (adBids != null && adBids.length() > 0) {
                        for (int i = 0; i < adBids.length(); i++) {
                            JSONObject item = adBids.optJSONObject(i);
                            if (item != null) {
                                long creativeId = item.optLong("creativeId", -1);
                                long ecpm = item.optLong("ecpm", 0);
                                long bidEcpm = item.optLong("bidEcpm", 0);
                                String winNoticeUrl = item.optString("winNoticeUrl", "");
                                String lossNoticeUrl = item.optString("lossNoticeUrl", "");
                                builder.addAdBids(KuaiShouS2SBiddingBean.AdBids.newBuilder()
                                        .setCreativeId(creativeId)
                                        .setEcpm(ecpm)
                                        .setBidEcpm(bidEcpm)
                                        .setWinNoticeUrl(winNoticeUrl)
                                        .setLossNoticeUrl(lossNoticeUrl).build());
                            }
                        }
                    }
                    // The request id is llsid as text, so a response without llsid gets the
                    // request id "-1".
                    listener.onSuccess(//
                            KuaiShouS2SBiddingBean.Resp.newBuilder()//
                                    .setRequestId("" + llsid)//
                                    .setKsOriginResponse(builder.build())//
                                    .build()//
                    );
                } catch (Exception e) {
                    // Any exception while building the protobuf result goes to onFail, so a
                    // success callback is never half delivered.
                    listener.onFail(e.getMessage());
                }
            }, error -> {
                String message;
                // When Volley passes no error object, a fixed Chinese message meaning "unknown
                // exception" goes to the callback.
                if (error != null) {
                    message = error.getMessage();
                } else {
                    message = "未知异常";
                }
                Logger2.logLine("ygsdk_NET_REQUEST", "============================");
                Logger2.log("ygsdk_NET_REQUEST", "拿到结果：" + url);
                Logger2.log("ygsdk_NET_REQUEST", "拿到结果：" + message);
                Logger2.logLine("ygsdk_NET_REQUEST", "============================");
                listener.onFail(message);
            }));
        } catch (Exception e) {
            // Failures while building the body or adding the request to the queue reach the caller
            // through onFail instead of being thrown.
            listener.onFail(e.getMessage());
        }
    }

    /**
     * The instance is created when getInstance first reads this holder class, and the JVM's class
     * initialization makes that creation happen once.
     */
    public static class InstanceHolder {

        private static final KuaiShouBiddingClient instance = new KuaiShouBiddingClient();

        private InstanceHolder() {
        }

        public static KuaiShouBiddingClient getInstance() {
            return instance;
        }
    }
}
