/*
 * A lazily made shared instance. request posts onDone to MainThreadExecutor without reading
 * anything first. getOaid returns the stored volatile value, which starts as the empty string.
 */
package unnamed;

import android.content.Context;

/** Asks the device's OAID (none here: it stays empty) and runs the completion on the main thread. */
public final class OaidRequester {
    private static OaidRequester instance;

    private volatile String oaid = "";

    /**
     * Synchronized, so threads racing on the first call still share one instance; the context is
     * not kept.
     */
    public static synchronized OaidRequester getInstance(Context context) {
        if (instance == null) instance = new OaidRequester();
        return instance;
    }

    public void request(Context context, Runnable onDone) {
        MainThreadExecutor.post(onDone);
    }

    public String getOaid() {
        return oaid;
    }
}
