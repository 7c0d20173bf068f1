package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/** Tracks each page (activity) the user enters, for location attribution. */
public class PageTracker implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityResumed(Activity activity) {
        if (!PageStatsSetup.isStarted()) return;
        JSONObject properties = new JSONObject();
        try {
            properties.put("page", activity.getClass().getName());
        } catch (JSONException ignored) {
        }
        TrackManager.getInstance().track("page_view", properties);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
