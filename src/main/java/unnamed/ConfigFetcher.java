/*
 * Posts the base device params to the high-price pool endpoint on a background thread and parses
 * the reply's data with fastjson into the config bean. The HTTP work reuses
 * ConfigRequestManager.post, so a non-200 status or a network error arrives as an exception. Every
 * outcome is posted to the main thread, and the callback hears exactly one of success or failure.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;

import org.json.JSONObject;

/**
 * Fetches the high-price pool config (the rate pools, with the bottom pool's) from the backend.
 */
public final class ConfigFetcher {
    private static final String SERVICE = "commerce_adp_assist_service";
    private static final String PATH = "/api/ad/config/v2/ratePoolConfig";
    /**
     * volatile, so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile ConfigFetcher instance;

    private final Context context;

    private ConfigFetcher(Context context) {
        this.context = context;
    }

    public static ConfigFetcher getInstance(Context context) {
        if (instance == null) {
            synchronized (ConfigFetcher.class) {
                if (instance == null) {
                    // Keeps the application context, so the singleton never holds an activity.
                    instance = new ConfigFetcher(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /** Answers on the main thread: the parsed config, or why there is none. */
    public void fetch(ResponseCallback2<HighEcpmPositionConfigBean> callback) {
        ThreadUtils2.getInstance().execute(() -> {
            try {
                String body = IdUtils.getBaseParams(context).toString();
                JSONObject reply = new JSONObject(ConfigRequestManager.post(IdUtils.buildUrl(IdUtils.getBaseHost(), SERVICE, PATH), body));
                JSONObject data = reply.optJSONObject("data");
                // A missing code counts as 0. A non-zero code or absent data fails with the
                // backend's msg, or with the default text when msg is absent.
                if (reply.optInt("code", 0) != 0 || data == null) {
                    String msg = reply.optString("msg", "高价值广告池配置为空");
                    MainThreadExecutor.runOnMain(() -> callback.onFail(msg));
                    return;
                }
                HighEcpmPositionConfigBean config = JSON.parseObject(data.toString(), HighEcpmPositionConfigBean.class);
                MainThreadExecutor.runOnMain(() -> callback.onSuccess(config));
            } catch (Exception e) {
                // Network, HTTP status and parse errors all end here, with the exception's message
                // appended.
                MainThreadExecutor.runOnMain(() -> callback.onFail("高价值广告池配置请求失败：" + e.getMessage()));
            }
        });
    }
}
