/*
 * Writes the current SDK version name into MMKV on each init, replacing the value stored by the
 * previous run.
 */
package unnamed;

import android.app.Application;

/** Keeps the SDK version that last ran. */
public final class SdkInfoStore {
    static final String KEY_SDK_VERSION = "sdk_version_name";

    private SdkInfoStore() {
    }

    public static void init(Application application) {
        MmkvStore.store(application).encode(KEY_SDK_VERSION, SceneAdSdk.getVersionName());
    }
}
