/*
 * One shared instance runs ShareManager's pre-init and then its init, on the first call only. The
 * volatile flag makes later calls return at once.
 */
package unnamed;

import android.app.Application;

/** The push channel of the SDK: Umeng's common SDK (its init takes the push secret), set up once. */
public final class PushInitializer {
    private static final PushInitializer INSTANCE = new PushInitializer();

    private volatile boolean initialized;

    public static PushInitializer getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        if (initialized) return;
        initialized = true;
        ShareManager.getInstance().preInitUMeng(application);
        ShareManager.getInstance().initUMeng(application);
    }
}
