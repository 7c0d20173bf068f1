/*
 * Posts a custom label, sent as a JSON body {"label": label}, to the commerce attribution callback
 * service, choosing the host from the SDK status.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * 回调标签服务
 */
public class CallbackLabelService extends BaseNetService {

    public CallbackLabelService(Context context) {
        super(context);
    }

    @Override
    public String getHost() {
        // A status of 0 selects the test host; any other status selects the production host.
        if (SceneAdSdk.getStatus() == 0) {
            return "http://api-test.example/";
        } else {
            return "https://api.example/";
        }
    }

    @Override
    public String getFunName() {
        return "commerce_attribution_callback_service";
    }

    /**
     * 上报自定义标签
     * @param label 自定义标签
     * @param listener 成功监听
     * @param errorListener 失败监听
     */
    public void uploadLabel(String label, Response2.ResponseListener<JSONObject> listener,
            Response2.ErrorListener errorListener) {
        String url = getUrl("/api/label/upload");
        // Exceptions raised while building or sending the request are only printed, and neither
        // listener is called from this catch.
        try {
            JSONObject body = new JSONObject();
            body.put("label", label);
            net().setUrl(url)
                    .setRequestObject(body)
                    .setSuccessListener(listener)
                    .setErrorListener(errorListener)
                    .setMethod(1).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
