/*
 * A synchronized singleton holds two JSON maps: super properties copied into every event, and a
 * profile. Each track call builds a fresh event, with the super properties first and then the
 * event's own properties. So an event key overrides a super property of the same name, and the
 * stored super properties are never changed by tracking.
 */
package unnamed;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * The SDK's event tracking: super properties joined into every event, profile set / set-once,
 * events handed to the game's ReportManager.
 */
public final class TrackManager {
    private static final TrackManager INSTANCE = new TrackManager();

    private final JSONObject superProperties = new JSONObject();
    private final JSONObject profile = new JSONObject();

    private TrackManager() {
    }

    public static TrackManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setSuperProperties(JSONObject properties) {
        merge(properties, superProperties, true);
    }

    public synchronized void track(String action, JSONObject properties) {
        JSONObject event = new JSONObject();
        merge(superProperties, event, true);
        merge(properties, event, true);
        ReportManager.track(action, event);
    }

    public synchronized void setProfile(JSONObject properties) {
        merge(properties, profile, true);
    }

    /**
     * Keys already in the profile keep their values, and only new keys are added.
     */
    public synchronized void setProfileOnce(JSONObject properties, Object unused1, Object unused2) {
        merge(properties, profile, false);
    }

    private static void merge(JSONObject from, JSONObject to, boolean overwrite) {
        if (from == null) return;
        for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!overwrite && to.has(key)) continue;
            try {
                // A failed put skips that key, and the merge goes on with the next one.
                to.put(key, from.opt(key));
            } catch (Exception ignored) {
            }
        }
    }
}
