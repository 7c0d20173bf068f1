/*
 * Keeps the most recently resumed activity in a static weak reference, so any caller can reach it
 * without keeping it alive, and drops it when that same activity is destroyed.
 */
package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** Keeps the resumed (top) activity of the app. */
public class ActivityMonitor extends ActivityLifecycleAdapter {
    private static WeakReference<Activity> top;

    private final YGSdkParams params;

    public ActivityMonitor(YGSdkParams params) {
        this.params = params;
    }

    public static Activity getTopActivity() {
        return top != null ? top.get() : null;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        top = new WeakReference<>(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The check compares identity, so destroying an older activity leaves a newer top in
        // place.
        if (getTopActivity() == activity) top = null;
    }
}
