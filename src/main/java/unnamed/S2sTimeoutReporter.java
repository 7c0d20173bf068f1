package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** Reports of the ad SDK to the tracking layer (app info first). */
public final class S2sTimeoutReporter {
    private S2sTimeoutReporter() {
    }

    public static void reportAppInfo(String channel, String appName, String companyName, String productId) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("channel", channel);
            properties.put("app_name", appName);
            properties.put("company_name", companyName);
            properties.put("prdid", productId);
        } catch (JSONException ignored) {
        }
        TrackManager.getInstance().track("app_info", properties);
    }

    // --- services: members PrivacyTracker calls
    public static void report(String event, JSONObject properties) {
        TrackManager.getInstance().track(event, properties);
    }
}
