/*
 * Posts a bid request for one code position to the backend through the shared Volley queue. It
 * then merges the JSON reply into the protobuf response with JsonFormat. The callback gets exactly
 * one call: onSuccess with the built message, or onFail with the parse error or Volley's error
 * message.
 */
package unnamed;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.blankj.utilcode.util.Utils;
import com.googlecode.protobuf.format.JsonFormat;
import com.talratra.guang.adsource.csjsource.bidding.pb.CSJS2SBiddingBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Server-to-server bidding through the SDK backend: asks for a CSJ bid for one code position with
 * the SDK's bidding token; the answer is a CSJS2SBiddingBean.Resp (as JSON).
 */
public final class S2sBiddingApi {
    private static final S2sBiddingApi INSTANCE = new S2sBiddingApi();

    private S2sBiddingApi() {
    }

    public static S2sBiddingApi getInstance() {
        return INSTANCE;
    }

    public void requestCsjBidding(String token, String adPositionId, String codeId, String extra,
                                  ResponseCallback2<CSJS2SBiddingBean.Resp> callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("token", token);
            body.put("ad_position_id", adPositionId);
            body.put("code_id", codeId);
            // A null extra is sent as an empty string, so the key is always present.
            body.put("extra", extra != null ? extra : "");
        } catch (JSONException ignored) {
            // keys are fixed strings
        }
        String url = IdUtils.buildUrl(IdUtils.getBaseHost(), "commerce_xmustang_service", "/api/s2s/csj");
        // A queue built this way delivers both Volley callbacks on the main thread, so the
        // callback runs there.
        RequestQueueProvider.getRequestQueue(Utils.getApp()).add(new JsonObjectRequest(Request.Method.POST, url, body,
                response -> {
                    // A fresh builder for each reply. Fields absent from the JSON keep their
                    // protobuf defaults.
                    CSJS2SBiddingBean.Resp.Builder resp = CSJS2SBiddingBean.Resp.newBuilder();
                    try {
                        // JSON may escape '/' as "\/" (org.json does); JsonFormat reads no such escape
                        JsonFormat.merge(response.toString().replace("\\/", "/"), resp);
                    } catch (JsonFormat.ParseException e) {
                        callback.onFail("S2S应答解析失败：" + e.getMessage());
                        // Returning here keeps a half-merged builder from being reported as a
                        // success.
                        return;
                    }
                    callback.onSuccess(resp.build());
                },
                error -> callback.onFail(error.getMessage())));
    }
}
