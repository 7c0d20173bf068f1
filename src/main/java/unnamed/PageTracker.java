/*
 * On each activity resume, once PageStatsSetup is started, sends a page_view event to TrackManager
 * with the activity's fully qualified class name. Returning to an activity counts again.
 */
package unnamed;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

/** Tracks each page (activity) the user enters, for location attribution. */
public class PageTracker extends ActivityLifecycleAdapter {
    @Override
    public void onActivityResumed(Activity activity) {
        // Resumes before statistics start are dropped, not queued.
        if (!PageStatsSetup.isStarted()) return;
        JSONObject properties = new JSONObject();
        try {
            properties.put("page", activity.getClass().getName());
        } catch (JSONException ignored) {
        }
        TrackManager.getInstance().track("page_view", properties);
    }
}
