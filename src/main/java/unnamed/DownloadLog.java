/*
 * Writes info lines to Logcat, tagged with the simple class name of the given object.
 */
package unnamed;

import android.util.Log;

/**
 * Log lines of the download copies, tagged with the logging object's class.
 */
public final class DownloadLog {
    private DownloadLog() {
    }

    public static void i(Object who, String message) {
        Log.i(who.getClass().getSimpleName(), message);
    }
}
