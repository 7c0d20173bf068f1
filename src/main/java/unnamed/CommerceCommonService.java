/*
 * Sends requests under the commerce_common_service path, with buildUrl joining the base URL, that
 * path and an API suffix for both calls. fetchProtocolNotice unwraps the reply's data object for
 * its caller, while logEvent posts a privacy-dialog event through the base class's data helper
 * unless privacy pure mode is on. A shared instance is reached through getInstance.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class CommerceCommonService extends BaseNetworkPresenter {

    /**
     * The JVM creates INSTANCE the first time this holder class is touched and runs that
     * initialiser once, so getInstance returns one object without extra locking.
     */
    public static class InstanceHolder {

        private static final CommerceCommonService INSTANCE = new CommerceCommonService();

        private InstanceHolder(){

        }

        public static CommerceCommonService getInstance() {
            return INSTANCE;
        }

    }

    public static CommerceCommonService getInstance(){
        return InstanceHolder.getInstance();
    }

    public CommerceCommonService(){
        super(SceneAdSdk.getApplication());
    }

    @Override
    public String buildUrl(String api) {
        return IdUtils.joinUrl(IdUtils.getBaseUrl(), getApiPath(), api);
    }

    @Override
    public String getApiPath() {
        return "commerce_common_service";
    }

    /**
     * 获取协议通知
     * @param protocolVn 协议版本号
     */
    public void fetchProtocolNotice(String protocolVn, Response2.ResponseListener<JSONObject> responseListener,
                                    Response2.ErrorListener errorListener){
        // The app id is preferred as the channel value; only when it is null or empty does the SDK
        // channel stand in.
        String channel = TextUtils.isEmpty(SceneAdSdk.getAppId()) ? SceneAdSdk.getChannel() : SceneAdSdk.getAppId();
        String api = "/common/protocol/getProtocolNotice?prdId=" + SceneAdSdk.getProductId()
                + "&channel=" + channel;
        // version is appended only when given, so for an empty protocolVn the query carries just
        // prdId and channel.
        if (!TextUtils.isEmpty(protocolVn)) {
            api = api + "&version=" + protocolVn;
        }
        HttpRequestBuilder
                .create(SceneAdSdk.getApplication())
                .url(buildUrl(api)).onSuccess(body -> {
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        JSONObject obj = jsonObject.optJSONObject("data");
                        // Only a reply with a data object reaches responseListener; a body that is
                        // not JSON or lacks data falls through to errorListener with a generic
                        // network-error VolleyError, so one listener fires per successful call.
                        if (null != obj) {
                            responseListener.onResponse(obj);
                            return;
                        }
                    } catch (JSONException e) {

                    }
                    errorListener.onErrorResponse(new VolleyError("网络异常"));
                }).onError(error -> errorListener.onErrorResponse(error))
                .build()
                .execute();
    }

    // 隐私弹窗统计上报
    public void logEvent(String eventName, String type, String virtualId) {
        // SDK功能如果被禁止，本条数据不上传
        if (SceneAdSdk.getConfig().isPrivacyPureMode()) {
            return;
        }
        String api = buildUrl("/log/event/save");
        JSONObject reqJson = new JSONObject();
        try {
            reqJson.put("eventName", eventName);
            if (!TextUtils.isEmpty(type)) {
                reqJson.put("type", type);
            }
            // Android's org.json removes the name when put gets a null value, so a null virtualId
            // leaves the key out of the request.
            reqJson.put("virtualId", virtualId);
            createDataHelper()
                    .setUrl(api)
                    .setRequestObject(reqJson)
                    .setSuccessListener(json -> Logger2.debug("ygsdk_privacy", "隐私弹窗统计调用成功"))
                    .setErrorListener(error -> Logger2.debug("ygsdk_privacy", "隐私弹窗统计调用失败" +
                            error.getMessage()))
                    .setRetryCount(1)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
