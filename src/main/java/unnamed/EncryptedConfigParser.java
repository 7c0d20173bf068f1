/*
 * Turns a JSON object whose values are encrypted strings into a map from each key to a list of
 * credential fields, and in debug mode logs that object with each value replaced by its decrypted
 * JSON. Both paths go through the outer keys, pass each non-empty value through decrypt, and parse
 * the result as JSON. parseConfigMap flattens each result through parseCredentials, while
 * logDecodedConfig keeps the whole decrypted object.
 */
package unnamed;

import android.text.TextUtils;

import com.talratra.guang.convert.ConvertR;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EncryptedConfigParser {
    private static final String encodedKey = "YOUR_RSA_PRIVATE_KEY";

    /**
     * Delegates to ConvertR.decryptByPrivate with the class's key constant; callers treat an empty
     * result as nothing to parse.
     */
    public static String decrypt(String encryptedValue) {
        return ConvertR.decryptByPrivate(encryptedValue, encodedKey);
    }

    /**
     * Returns an empty map for null or empty input; on a JSON error it returns whatever keys were
     * added before the failure.
     */
    public static Map<String, List<String>> parseConfigMap(String encryptedJson) {
        Map<String, List<String>> map = new HashMap<>();
        if (TextUtils.isEmpty(encryptedJson)) {
            return map;
        }
        try {
            JSONObject json = new JSONObject(encryptedJson);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String name = keys.next();
                String encryptedValue = json.optString(name);
                // Every key gets an entry, so a key whose value is empty or decrypts to an empty
                // string maps to an empty list rather than being absent.
                List<String> list = new ArrayList<>();
                if (!TextUtils.isEmpty(encryptedValue)) {
                    String credentialsStr = decrypt(encryptedValue);
                    if (!TextUtils.isEmpty(credentialsStr)) {
                        list.addAll(parseCredentials(credentialsStr));
                    }
                }
                map.put(name, list);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Result order is fixed as appId, appKey, appSecret, appWebKey, and a missing field becomes an
     * empty string, so callers can index by position. For an object holding only appId a, the list
     * is a followed by three empty strings; malformed JSON yields an empty list.
     */
    private static List<String> parseCredentials(String credentialsStr) {
        List<String> list = new ArrayList<>();
        try {
            JSONObject credentialsJson = new JSONObject(credentialsStr);
            String appId = credentialsJson.optString("appId", "");
            String appKey = credentialsJson.optString("appKey", "");
            String appSecret = credentialsJson.optString("appSecret", "");
            String appWebKey = credentialsJson.optString("appWebKey", "");
            list.add(appId);
            list.add(appKey);
            list.add(appSecret);
            list.add(appWebKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Does nothing outside debug mode.
     */
    public static void logDecodedConfig(String encryptedJson) {
        if (!SceneAdSdk.isDebugMode()) {
            return;
        }
        if (TextUtils.isEmpty(encryptedJson)) {
            Logger2.warn(null, "dynamic response is null");
            return;
        }
        JSONObject json;
        try {
            json = new JSONObject(encryptedJson);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String name = keys.next();
                String encryptedValue = json.optString(name);
                if (TextUtils.isEmpty(encryptedValue)) {
                    continue;
                }
                String decrypted = decrypt(encryptedValue);
                JSONObject decryptedJson = new JSONObject(decrypted);
                // Replaces the encrypted string under the same key with its decrypted object, so
                // the logged JSON shows plain values in place.
                json.put(name, decryptedJson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Any parse failure discards partial results and logs an empty object instead.
            json = new JSONObject();
        }
        Logger2.info(null, "printDecodeJson " + json.toString());
    }
}
