// Stand-in for the SensorsData analytics SDK (com.sensorsdata, not served): records the events,
// super properties and profile it is given instead of uploading them; like the SDK, it drops
// events until it is started. Called members only.
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SensorsDataAPI {
    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    /** One recorded event. */
    public static final class Event {
        public final String name;
        public final JSONObject properties;

        Event(String name, JSONObject properties) {
            this.name = name;
            this.properties = properties;
        }
    }

    public final List<Event> events = new CopyOnWriteArrayList<>();
    public final JSONObject superProperties = new JSONObject();
    public final JSONObject profile = new JSONObject();
    public volatile SAConfigOptions options;
    public volatile int flushedCount;

    private SensorsDataAPI() {
    }

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public static void startWithConfigOptions(Context context, SAConfigOptions options) {
        INSTANCE.options = options;
    }

    /** Records the event with the super properties under its own properties (none before the start). */
    public void track(String eventName, JSONObject properties) {
        if (options == null) {
            return;
        }
        JSONObject all = new JSONObject();
        copy(superProperties, all);
        if (properties != null) {
            copy(properties, all);
        }
        events.add(new Event(eventName, all));
    }

    /** Marks every event recorded so far as sent. */
    public void flush() {
        // Nothing is uploaded here; the count only marks how many events were recorded when flush
        // ran, while the SDK sends them to its server.
        flushedCount = events.size();
    }

    public void registerSuperProperties(JSONObject properties) {
        copy(properties, superProperties);
    }

    public void profileSet(JSONObject properties) {
        copy(properties, profile);
    }

    private static void copy(JSONObject from, JSONObject to) {
        synchronized (to) {
            Iterator<String> keys = from.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    to.put(key, from.opt(key));
                } catch (JSONException ignored) {
                }
            }
        }
    }
}
