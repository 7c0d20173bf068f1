/*
 * Keeps one shared, ordered list of every activity that has been created but not yet destroyed,
 * and updates it from the lifecycle callbacks.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** The app's live activities, oldest first. */
public final class ActivityRecorder extends ActivityLifecycleAdapter {
    private static final ActivityRecorder INSTANCE = new ActivityRecorder();

    /**
     * The list holds strong references, so an activity stays here until its destroy callback
     * arrives; both callbacks are synchronized on the single instance, so an add and a remove
     * never interleave.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityRecorder getInstance() {
        return INSTANCE;
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}
