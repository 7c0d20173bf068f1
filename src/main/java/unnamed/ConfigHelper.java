/*
 * Keeps A/B test groups from the backend in an MMKV store keyed by test name. refresh posts an
 * empty JSON request, replaces the stored groups with the reply's and then runs the caller's
 * callback. isAbGroup compares a stored group with the one asked for. Reads before the first
 * successful refresh see whatever an earlier run kept.
 */
package unnamed;

import android.content.Context;

import com.tencent.mmkv.MMKV;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * A/B test groups from the backend. refresh() fetches and keeps them (the splash waits for it);
 * isAbGroup reads what was kept.
 */
public final class ConfigHelper {
    private static final String STORE_ID = "ID_AB_CONFIG";
    private static final String URL = AppConstants2.PLAY_BASE_URL + "play_space_service/api/config/abTest";

    private ConfigHelper() {
    }

    public static boolean isAbGroup(String testKey, String group) {
        // Calls equals on group, so group must be non-null.
        return group.equals(KvStore.get(STORE_ID).decodeString(testKey, ""));
    }

    /** Fetches the groups; done runs afterwards on success and on failure alike. */
    public static void refresh(Context context, Runnable done) {
        NetRequest.builder(context)
                .setUrl(URL)
                .setRequestObject(new JSONObject())
                .setSuccessListener(data -> {
                    MMKV store = KvStore.get(STORE_ID);
                    // Clears first, so tests missing from the new reply no longer match. A failed
                    // request leaves the old groups in place.
                    store.clearAll();
                    JSONObject groups = data.optJSONObject("groups");
                    if (groups != null) {
                        for (Iterator<String> keys = groups.keys(); keys.hasNext(); ) {
                            String key = keys.next();
                            // Each group is stored as a string; optString turns a non-string value
                            // into its text.
                            store.encode(key, groups.optString(key));
                        }
                    }
                    done.run();
                })
                .setErrorListener(error -> done.run())
                .build()
                .request();
    }
}
