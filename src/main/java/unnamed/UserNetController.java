/*
 * Every call goes through post, which builds a NetRequest for the base URL plus a path. post sends
 * the JSON body and hands the result to the given listeners. The info and wxInfo calls send an
 * empty object, and the other calls fill the body from their arguments.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

/** The account requests of UserManager: the account, WeChat binding and field updates. */
public class UserNetController {
    private static final String BASE_URL = AppConstants2.PLAY_BASE_URL + "play_space_service";
    private final Context context;

    public UserNetController(Context context) {
        // Keeps the application context, so a controller built from an Activity doesn't hold on to
        // that Activity.
        this.context = context.getApplicationContext();
    }

    public void requestUserInfo(Response2.ResponseListener<JSONObject> listener, Response2.ErrorListener errorListener) {
        post("/api/user/info", new JSONObject(), listener, errorListener);
    }

    public void queryWxUserInfo(Response2.ResponseListener<JSONObject> listener, Response2.ErrorListener errorListener) {
        post("/api/user/wxInfo", new JSONObject(), listener, errorListener);
    }

    public void updateUserFields(Map<String, String> fields, Response2.ResponseListener<JSONObject> listener,
                                 Response2.ErrorListener errorListener) {
        // Each map entry becomes one top-level field of the body.
        post("/api/user/updateFields", new JSONObject(fields), listener, errorListener);
    }

    public void bindWeChat(String iconUrl, String nickName, String openId, String unionId,
                           Response2.ResponseListener<JSONObject> listener, Response2.ErrorListener errorListener) {
        JSONObject body = new JSONObject();
        try {
            body.put("iconUrl", iconUrl);
            body.put("nickName", nickName);
            body.put("openId", openId);
            body.put("unionId", unionId);
        } catch (Exception ignored) {
        }
        post("/api/user/bindWechat", body, listener, errorListener);
    }

    private void post(String path, JSONObject body, Response2.ResponseListener<JSONObject> listener,
                      Response2.ErrorListener errorListener) {
        // Sends one request per call. Success and error go only to the listeners passed in, and
        // nothing is cached here.
        NetRequest.builder(context)
                .setUrl(BASE_URL + path)
                .setRequestObject(body)
                .setSuccessListener(listener)
                .setErrorListener(errorListener)
                .build()
                .request();
    }
}
