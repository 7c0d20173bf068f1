/*
 * Thin static front for debug features: three calls go straight to DebugReflector, and one returns
 * every LogConfigE value.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

import com.talratra.guang.base.log.LogConfigE;

/**
 * Debug-mode helpers: the debug check, the test channel and the debug page come from the debug
 * tools through DebugReflector (absent from this build, so they do nothing), default log configs.
 */
public final class DebugHelper {

    private DebugHelper() {
    }

    public static void init(Application application) {
        DebugReflector.initDebugCheck(application);
    }

    public static String getDebugChannel() {
        return DebugReflector.getTempChannel();
    }

    public static LogConfigE[] getDefaultLogConfigs() {
        // values() builds a new array on each call, so callers may change it freely.
        return LogConfigE.values();
    }

    public static void openPage(Activity activity) {
        DebugReflector.showDebugPage(activity);
    }
}
