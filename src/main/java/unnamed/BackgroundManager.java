/*
 * Counts started activities through the lifecycle callbacks to tell when the app has left the
 * foreground, and turns the next onActivityResume call into a HotStartEvent posted on EventBus. A
 * single background trip posts at most one event, and markReady drops a pending trip. init has to
 * run first: it registers the callbacks and stores the app type and debug flag.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;

import org.greenrobot.eventbus.EventBus;

/**
 * Knows when the app went to the background: when home resumes after that, it posts a
 * HotStartEvent. Also holds the app type and debug flag the ad SDK is configured with.
 */
public final class BackgroundManager extends ActivityLifecycleAdapter {
    private static final BackgroundManager INSTANCE = new BackgroundManager();

    /**
     * Number of activities between start and stop; zero means nothing of the app is visible.
     */
    private int startedActivities;
    private boolean wentToBackground;
    private int appType;
    private boolean debug;

    private BackgroundManager() {
    }

    public static BackgroundManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, int appType, boolean debug) {
        this.appType = appType;
        this.debug = debug;
        // Unregistering first keeps a repeated init from registering this listener twice, which
        // would count every start and stop twice.
        application.unregisterActivityLifecycleCallbacks(this);
        application.registerActivityLifecycleCallbacks(this);
    }

    public int getAppType() {
        return appType;
    }

    /**
     * Returns the debug flag passed to init.
     */
    public boolean isEnabled() {
        return debug;
    }

    /** Home is shown afresh: what happened before no longer counts as a return from background. */
    public void markReady() {
        wentToBackground = false;
    }

    public void onActivityResume(Activity activity) {
        if (wentToBackground) {
            // Cleared before posting, so a second resume in the same foreground period posts
            // nothing.
            wentToBackground = false;
            EventBus.getDefault().post(new HotStartEvent());
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        startedActivities++;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        startedActivities--;
        // A stop during a configuration change such as rotation does not count as leaving, because
        // the recreated activity starts again. Resetting the count to zero absorbs stops whose
        // starts were never counted, for example activities started before init registered the
        // callbacks.
        if (startedActivities <= 0 && !activity.isChangingConfigurations()) {
            startedActivities = 0;
            wentToBackground = true;
        }
    }
}
