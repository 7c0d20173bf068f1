/*
 * Adds the encoded device id to the parameter object in place. When deviceId is missing or empty,
 * the object is left untouched.
 */
package unnamed;

import android.text.TextUtils;

import com.talratra.guang.convert.Convert;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds signatureD, the encoded device id, to signed parameters that carry a device id.
 */
public final class RequestSigner {
    private RequestSigner() {
    }

    public static void sign(JSONObject params) throws JSONException {
        // optString returns an empty string for an absent key, so the check below covers both
        // missing and empty ids.
        String deviceId = params.optString("deviceId");
        if (!TextUtils.isEmpty(deviceId)) {
            params.put("signatureD", Convert.encodeWebSignature(deviceId));
        }
    }
}
