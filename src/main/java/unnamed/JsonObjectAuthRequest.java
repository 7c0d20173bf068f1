/*
 * Volley JSON request that can send an Authorization header and unwraps the server's code/data/msg
 * envelope. The constructor can rewrite the authorization text, getHeaders sends it,
 * parseNetworkResponse decodes the raw bytes into a JSONObject, and deliverResponse checks the
 * envelope code. A matching code passes only the "data" part to the success listener, and any
 * other code is sent to the error listener as a YGServerError.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.talratra.guang.base.net.YGServerError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Response2.ErrorListener;
import unnamed.Response2.ResponseListener;

/**
 * json
 */
public class JsonObjectAuthRequest extends JsonObjectRequest {


    /**
     * 未知错误
     */
    public static final int ERROR_UNKNOWN = -1;

    /**
     * 服务器数据解析异常
     */
    public static final int ERROR_PARSE = -2;

    /**
     * 鉴权异常
     */
    public static final int ERROR_AUTH = -3;

    /**
     * 服务器无数据
     */
    public static final int ERROR_NO_DATA = -4;

    //成功CODE
    /**
     * SUCCESS---成功
     */
    public static final int CODE_SUCCESS = 0;

    /**
     * The envelope code that counts as success; by default it is CODE_SUCCESS (0), and the
     * seven-argument constructor can set another value.
     */
    private int successCode = CODE_SUCCESS;

    private String authorization;

    public JsonObjectAuthRequest(int method,
                                 String url,
                                 JSONObject jsonRequest,
                                 String authorization,
                                 ResponseListener<JSONObject> listener,
                                 ErrorListener errorListener) {
        this(method, url, jsonRequest, authorization, listener, errorListener, CODE_SUCCESS);
    }

    public JsonObjectAuthRequest(int method,
                                 String url,
                                 JSONObject jsonRequest,
                                 String authorization,
                                 ResponseListener<JSONObject> listener,
                                 ErrorListener errorListener,
                                 int successCode) {
        super(method, url, jsonRequest, listener, errorListener);
        this.authorization = authorization;
        if (authorization != null) {
            try {
                // authorization, when given, must be JSON text; when it is not, the exception is
                // logged and the header value is kept as given.
                JSONObject jsonObject = new JSONObject(authorization);
                // Only JSON that has a "signatureD" key is re-serialized without its "deviceId"
                // key; other JSON is sent as given.
                if (jsonObject.has("signatureD")) {
                    jsonObject.remove("deviceId");
                    this.authorization = jsonObject.toString();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        this.successCode = successCode;
    }

    @Override
    public Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // Any failure while decoding or parsing the body, of any exception type, ends as a
            // ParseError.
            String jsonString =
                    FileStorage.decodeToString(response.data);
            return Response.success(new JSONObject(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception je) {
            return Response.error(new ParseError(je));
        }
    }


    @Override

    public void deliverResponse(JSONObject response) {
        if (Logger2.isDebug()) {
            Logger2.log("ygsdk_NET_REQUEST", "NetResponse : " + response);
        }
        try {
            //服务端返回的状态码
            int code = response.optInt("code");
            if (code == successCode) {
                String strData = response.optString("data");
                // A literal null or an empty "data" field is delivered as an empty object so that
                // the listener never gets a null from these cases.
                if ("null".equals(strData) || "".equals(strData)) {
                    super.deliverResponse(new JSONObject());
                } else {
                    // optJSONObject returns null when "data" is not a JSON object, for example an
                    // array.
                    super.deliverResponse(response.optJSONObject("data"));
                }

            } else {
                String strMsg = response.optString("msg");
                YGServerError error = new YGServerError();
                error.setErrorCode(code);
                error.setMessage(strMsg);
                // The server's code and msg go to the error listener inside YGServerError, so
                // callers can tell server rejections apart from network errors.
                deliverError(error);

            }
        } catch (Exception e) {
            if (Logger2.isDebug()) {
                e.printStackTrace();
            }
            ParseError parseError = new ParseError(e);
            // The parse error takes the cause's stack trace, so a log shows where the original
            // failure happened.
            parseError.setStackTrace(e.getStackTrace());
            deliverError(parseError);
        }
    }

    @Override
    public byte[] getBody() {
        return super.getBody();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A non-empty authorization replaces the headers from the superclass, and then
        // Authorization is the only header sent.
        if (!TextUtils.isEmpty(authorization)) {
            Map<String, String> map = new HashMap<>();
            map.put("Authorization", authorization);
            return map;
        }
        return super.getHeaders();
    }

    @Override
    public String getBodyContentType() {
        // The body is always declared as UTF-8 JSON, whatever the superclass would report.
        return "application/json;charset=UTF-8";
    }
}
