/*
 * Keeps every tag as a string in a ConcurrentHashMap, so it can be written and read from different
 * threads. Ints and booleans are stored as their text; for example, true becomes "true". getAll
 * hands out a HashMap copy, and update wraps that copy in a JSONObject under customTagMap.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's custom tags (AdWorker.setGlobalInt/String/Boolean) that go with the global ad config
 * request as its customTagMap; sent only while any is set.
 */
public class GlobalParams {
    private final Map<String, String> values = new ConcurrentHashMap<>();

    public void putInt(String key, int value) {
        values.put(key, String.valueOf(value));
    }

    public void putString(String key, String value) {
        // A null string removes the key, because ConcurrentHashMap rejects null values.
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, String.valueOf(value));
    }

    public void remove(String key) {
        values.remove(key);
    }

    public Map<String, String> getAll() {
        return new HashMap<>(values);
    }

    public boolean isEnabled() {
        // Tells whether any tag is set, which is the condition for sending them.
        return !values.isEmpty();
    }

    /** Puts the tags into a request body as its customTagMap. */
    public void update(JSONObject body) {
        try {
            body.put("customTagMap", new JSONObject(getAll()));
        } catch (JSONException ignored) {
            // put only throws for a null name; "customTagMap" is not null.
        }
    }
}
