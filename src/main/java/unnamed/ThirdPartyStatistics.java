/*
 * Has a single method, so an app can supply it as a lambda or as a class.
 */
package unnamed;

import org.json.JSONObject;

/** The app's own statistics service that SDK events are copied to (the app names its class). */
public interface ThirdPartyStatistics {
    void track(String event, JSONObject properties);
}
