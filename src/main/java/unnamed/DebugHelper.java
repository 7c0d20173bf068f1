package unnamed;

import android.app.Activity;
import android.app.Application;

import com.talratra.guang.base.log.LogConfigE;

/** Debug-mode helpers: the test channel, default log configs, the debug page. */
public final class DebugHelper {
    private static volatile String debugChannel;

    private DebugHelper() {
    }

    public static void init(Application application) {
    }

    public static String getDebugChannel() {
        return debugChannel;
    }

    public static void setDebugChannel(String channel) {
        debugChannel = channel;
    }

    public static LogConfigE[] getDefaultLogConfigs() {
        return LogConfigE.values();
    }

    public static void openPage(Activity activity) {
    }
}
