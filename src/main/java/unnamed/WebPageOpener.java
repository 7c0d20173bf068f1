/*
 * Turns a JSON page spec into an ACTION_VIEW intent for its param.htmlUrl and reports whether
 * PackageUtils started it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONObject;

/** Opens a page spec ({"type":"webview","param":{"htmlUrl":...}}) in the browser. */
public final class WebPageOpener {
    private WebPageOpener() {
    }

    public static boolean open(Context context, String jsonSpec) {
        try {
            // Only param.htmlUrl is read and "type" is not checked. Malformed JSON lands in the
            // catch and returns false.
            JSONObject spec = new JSONObject(jsonSpec);
            JSONObject param = spec.optJSONObject("param");
            String url = param != null ? param.optString("htmlUrl") : null;
            if (TextUtils.isEmpty(url)) return false;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            return PackageUtils.startActivity(context, intent);
        } catch (Exception e) {
            return false;
        }
    }
}
