/*
 * Installs, once, a default uncaught-exception handler that logs the error under the ygsdk_CRASH
 * tag and then chains to the handler set before it.
 */
package unnamed;

import android.app.Application;

/** Logs uncaught exceptions of the app, then hands them to the previous handler. */
public final class CrashGuard {
    private static final CrashGuard INSTANCE = new CrashGuard();

    private boolean installed;

    public static CrashGuard getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application application) {
        // A second init would capture this handler as previous, and each crash would be logged
        // twice.
        if (installed) return;
        installed = true;
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            Logger2.error("ygsdk_CRASH", String.valueOf(error));
            // With no earlier handler the crash is only logged.
            if (previous != null) previous.uncaughtException(thread, error);
        });
    }
}
