/*
 * Loads one ad position's strategy on a background thread. The request's fields are added to the
 * base device params, posted as JSON to the ruleList endpoint, and the reply's data is parsed with
 * Gson. A good config is saved through AdSdkManager before the callback runs, so it is kept even
 * when the request has no callback. Every callback is posted to the main thread. The static post
 * helper also serves ConfigFetcher and is a blocking HTTP call that must stay off the main thread.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Fetches the strategy of one ad position from the backend (ruleList), keeps it as the
 * position's config (AdSdkManager) and tells the request's callback on the main thread: the
 * config, or the failure (-1 network, the backend's code otherwise).
 */
public final class ConfigRequestManager {
    private static final String SERVICE = "commerce_adp_assist_service";
    private static final String PATH = "/api/ad/config/v2/ruleList";
    private static ConfigRequestManager instance;

    private final Context context;

    private ConfigRequestManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ConfigRequestManager getInstance(Context context) {
        if (instance == null) {
            // A null context falls back to the SDK's application; the constructor then takes its
            // application context.
            instance = new ConfigRequestManager(context != null ? context : SceneAdSdk.getApplication());
        }
        return instance;
    }

    public void request(AdConfigRequest request) {
        ThreadUtils2.getInstance().execute(() -> {
            PositionConfigBean config;
            try {
                JSONObject body = IdUtils.getBaseParams(context);
                body.put("adPosId", request.posId);
                body.put("productId", request.productId);
                body.put("adPositionType", request.positionType);
                body.put("sessionId", request.sessionId);
                body.put("mode", request.mode);
                // ecpmLimit is optional and is sent only when set.
                if (request.ecpmLimit != null) {
                    body.put("ecpmLimit", request.ecpmLimit);
                }
                JSONObject reply = new JSONObject(post(IdUtils.buildUrl(IdUtils.getBaseHost(), SERVICE, PATH), body.toString()));
                int code = reply.optInt("code", 0);
                JSONObject data = reply.optJSONObject("data");
                if (code != 0 || data == null) {
                    // A backend error passes its own code. A zero code with no data is reported as
                    // -1, like a network failure. Example: code 5001 gives onFail(5001, msg).
                    fail(request, code != 0 ? code : -1, reply.optString("msg", "广告配置为空"));
                    return;
                }
                config = new Gson().fromJson(data.toString(), PositionConfigBean.class);
            } catch (Exception e) {
                // Network, HTTP status, JSON and Gson errors all become -1 with the exception's
                // message.
                fail(request, -1, "广告配置请求失败：" + e.getMessage());
                return;
            }
            // Only reached with a parsed config, so nothing is saved on failure.
            AdSdkManager.savePositionConfig(request.posId, config);
            // Without a callback the config is still saved, but nobody is told.
            if (request.callback != null) {
                MainThreadExecutor.runOnMain(() -> request.callback.onConfig(config));
            }
        });
    }

    private void fail(AdConfigRequest request, int code, String message) {
        if (request.callback != null) {
            MainThreadExecutor.runOnMain(() -> request.callback.onFail(code, message));
        }
    }

    static String post(String url, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            // 5 s to connect and 10 s to read, so an unresponsive backend fails the request
            // instead of blocking the worker thread indefinitely.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // Any status other than 200 throws before the body is read.
            if (conn.getResponseCode() != 200) {
                throw new IllegalStateException("HTTP " + conn.getResponseCode());
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buffer = new byte[4096];
                // read returns -1 at the end of the stream, which stops the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
            }
            return bytes.toString("UTF-8");
        } finally {
            // Always releases the connection, also when the status check or a stream throws.
            conn.disconnect();
        }
    }
}
