package unnamed;

import android.app.Application;

/** The push channel of the SDK; no push service runs here, so init only records the call. */
public final class PushInitializer {
    private static final PushInitializer INSTANCE = new PushInitializer();

    private volatile boolean initialized;

    public static PushInitializer getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
