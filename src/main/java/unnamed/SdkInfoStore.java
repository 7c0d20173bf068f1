package unnamed;

import android.app.Application;

/** Keeps the SDK version that last ran and the one before it (to tell upgrades). */
public final class SdkInfoStore {
    static final String KEY_SDK_VERSION = "sdk_version_name";
    private static volatile String previousVersion;

    private SdkInfoStore() {
    }

    public static void init(Application application) {
        previousVersion = MmkvStore.store(application).decodeString(KEY_SDK_VERSION, null);
        MmkvStore.store(application).encode(KEY_SDK_VERSION, SceneAdSdk.getVersionName());
    }

    public static String getPreviousVersion() {
        return previousVersion;
    }
}
