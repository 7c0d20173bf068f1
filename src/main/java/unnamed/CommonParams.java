/*
 * Builds a fresh JSON object from SceneAdSdk's device id, product id, channel and version code,
 * with the platform set to android.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** The device and app fields every signed H5 page request carries. */
public final class CommonParams {
    private CommonParams() {
    }

    /**
     * Each call returns a new object, so callers may add their own fields to it.
     */
    public static JSONObject build(Context context) throws JSONException {
        JSONObject params = new JSONObject();
        params.put("deviceId", SceneAdSdk.getDeviceId(context));
        params.put("prdId", SceneAdSdk.getProductId());
        params.put("channel", SceneAdSdk.getChannel());
        params.put("versionCode", SceneAdSdk.getVersionCode());
        params.put("platform", "android");
        return params;
    }
}
