/*
 * Reports an app-start analytics event when an activity starts after the session has lapsed. Each
 * pause stamps the time in the timer, and each start compares the current time with that stamp
 * against the timer's session interval. Only a lapse triggers the date save, the clearing of the
 * first-launch flag and the $AppStart event. The reported flag marks every event after the first
 * one from this object as a resume from background.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private static final String SENSORS_TAG = "ygsdk_INNER_SENSORS_DATA";

    /**
     * False until the first $AppStart is sent, so the first event reports no background resume and
     * later ones do.
     */
    private boolean launchedAppReported = false;

    private SessionStore sessionStore = new SessionStore();
    private LaunchStore firstLaunchStore = new LaunchStore();
    private SessionTimer sessionTimer = new SessionTimer();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        try {
            // Moving between activities within the interval finds a recent pause stamp and sends
            // nothing.
            if (!isSessionTimedOut()) {
                return;
            }

            saveDateIfEmpty();
            if (firstLaunchStore.isFirstLaunch()) {
                firstLaunchStore.setFirstLaunch(false);
            }

            JSONObject properties = new JSONObject();
            properties.put("$resume_from_background", launchedAppReported);
            try {
                // The starting activity's class name; a failure here is swallowed so the event is
                // still sent.
                properties.put("$screen_name", activity.getClass().getName());
            } catch (Exception ignored) {
            }
            AnalyticsManager.getInstance().track2("$AppStart", properties);
            launchedAppReported = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
        sessionTimer.setLastPausedTime(System.currentTimeMillis());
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

    /**
     * Keeps the first saved date; later lapsed sessions do not overwrite it.
     */
    private void saveDateIfEmpty() {
        if (TextUtils.isEmpty(sessionStore.getDate())) {
            sessionStore.setDate(DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd"));
        }
    }

    private boolean isSessionTimedOut() {
        // Example: with a 30000 ms interval, a start 40000 ms after the last pause stamp gives
        // 40000 > 30000, a timeout, while one 10000 ms after does not. The current time is first
        // raised to at least the fixed floor, and the absolute value also counts a stamp later
        // than now as a lapse.
        boolean timeOut = Math.abs(Math.max(System.currentTimeMillis(), 946656000000L) - sessionTimer.getLastPausedTime()) > sessionTimer.getSessionInterval();
        Logger2.debug(SENSORS_TAG, "SessionTimeOut:" + timeOut);
        return timeOut;
    }

}
