/*
 * Keeps the super properties as one JSON string under "SUPER_PROPERTIES" in the
 * "SENSORS_DATA_CONST" PrefsStore and parses it back on read.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 存储 SDK 的公用属性
 */
public class SuperPropertiesStore {
    private final PrefsStore store = new PrefsStore(SceneAdSdk.getApplication(), "SENSORS_DATA_CONST");

    public void setSuperProperties(JSONObject superProperties) {
        store.putString("SUPER_PROPERTIES", superProperties.toString());
    }

    public JSONObject getSuperProperties() {
        String superPropertiesString = store.getString("SUPER_PROPERTIES");
        JSONObject json = null;
        // A missing or empty value gives a new empty object. A stored string that fails to parse
        // gives null after printing the stack trace.
        if (TextUtils.isEmpty(superPropertiesString)) {
            json = new JSONObject();
        } else {
            try {
                json = new JSONObject(superPropertiesString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return json;
    }
}
