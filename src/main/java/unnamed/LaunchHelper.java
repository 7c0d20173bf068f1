package unnamed;

import android.app.Application;

/** Counts the app's launches (kept in the SDK's store). */
public class LaunchHelper {
    static final String KEY_LAUNCH_COUNT = "sdk_launch_count";

    public void launch(Application application) {
        MmkvStore store = MmkvStore.getInstance(application);
        store.putLong(KEY_LAUNCH_COUNT, MmkvStore.store(application).decodeLong(KEY_LAUNCH_COUNT, 0L) + 1);
    }
}
