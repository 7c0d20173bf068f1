package com.talratra.guang.adcore.core.managers;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import unnamed.SceneAdSdk;

/** Whether the app's process is in the foreground: some activity of it is started. */
public final class ProcessLifecycleObserver implements Application.ActivityLifecycleCallbacks {
    private static final ProcessLifecycleObserver INSTANCE = new ProcessLifecycleObserver();
    private static boolean registered;

    private int started;

    public static synchronized void init() {
        if (registered) return;
        registered = true;
        SceneAdSdk.getApplication().registerActivityLifecycleCallbacks(INSTANCE);
    }

    public static boolean isForeground() {
        return INSTANCE.started > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started > 0) started--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
