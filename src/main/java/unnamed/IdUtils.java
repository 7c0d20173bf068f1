/*
 * Holds the backend base URL and joins it with service and path segments into request URLs. It
 * also gathers device and app fields into one JSON object per request. Bodies are wrapped so the
 * server always receives an object: an object is sent as it is, and an array is placed inside one.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.talratra.guang.base.net.BackendHost;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK backend's host and URLs, the common parameters every request carries (sent as its
 * Authorization header) and the body wrapper.
 */
public final class IdUtils {
    private static final String BASE_URL = "https://commerce.account-portal.example/";

    private IdUtils() {
    }

    public static String getBaseUrl() {
        return BASE_URL;
    }

    /**
     * Returns the same string as getBaseUrl.
     */
    public static String getBaseHost() {
        return BASE_URL;
    }

    /** host + "/" + service + path, with one slash at each joint; the host setting applies. */
    public static String buildUrl(String host, String service, String path) {
        StringBuilder url = new StringBuilder(host);
        for (String part : new String[]{service, path}) {
            if (part == null || part.isEmpty()) {
                continue;
            }
            boolean slashEnd = url.length() > 0 && url.charAt(url.length() - 1) == '/';
            boolean slashStart = part.startsWith("/");
            if (slashEnd && slashStart) {
                url.append(part, 1, part.length());
            } else if (!slashEnd && !slashStart) {
                url.append('/').append(part);
            } else {
                url.append(part);
            }
        }
        return BackendHost.rewrite(url.toString());
    }

    public static String joinUrl(String host, String service, String path) {
        return buildUrl(host, service, path);
    }

    public static JSONObject getBaseParams(Context context) {
        JSONObject params = new JSONObject();
        try {
            params.put("platform", "android");
            params.put("deviceId", DeviceInfo.getDeviceId(context));
            params.put("pkgName", context.getPackageName());
            params.put("phoneType", Build.MODEL);
            params.put("sysVersion", Build.VERSION.RELEASE);
            // If the package info is missing, only version and versionCode are left out. A
            // JSONException stops the filling, and the fields put so far are still returned.
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                params.put("version", info.versionName);
                params.put("versionCode", info.versionCode);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        } catch (JSONException ignored) {
        }
        return params;
    }

    /** An object body is sent as it is. */
    public static JSONObject packObject(JSONObject object) {
        return object;
    }

    /** An array body goes under "data". */
    public static JSONObject packArray(JSONArray array) {
        JSONObject body = new JSONObject();
        try {
            body.put("data", array);
        } catch (JSONException ignored) {
        }
        return body;
    }
}
