/*
 * Keeps one process-wide count of started activities, fed by the application's lifecycle callbacks
 * once init has registered the shared instance.
 */
package com.talratra.guang.adcore.core.managers;

import android.app.Activity;

import unnamed.ActivityLifecycleAdapter;
import unnamed.SceneAdSdk;

/** Counts the app's started activities (the process is in the foreground while some is started). */
public final class ProcessLifecycleObserver extends ActivityLifecycleAdapter {
    private static final ProcessLifecycleObserver INSTANCE = new ProcessLifecycleObserver();
    private static boolean registered;

    private int started;

    /**
     * Registers at most once per process; the synchronized flag stops a second call from adding
     * the same callbacks again, which would count every start and stop twice.
     */
    public static synchronized void init() {
        if (registered) return;
        registered = true;
        SceneAdSdk.getApplication().registerActivityLifecycleCallbacks(INSTANCE);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Floored at zero, so a stop with no counted start, such as for an activity started before
        // init, cannot drive the count negative.
        if (started > 0) started--;
    }
}
