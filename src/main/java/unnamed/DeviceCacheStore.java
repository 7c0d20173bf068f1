/*
 * Singleton over the MMKV store of the SDK's application, used to remove keys, read longs and keep
 * the IMEI.
 */
package unnamed;

import android.content.Context;

/** The SDK's own key-value cache (the MMKV default store) and the device IMEI it keeps. */
public final class DeviceCacheStore {
    static final String KEY_IMEI = "sdk_device_imei";
    private static final DeviceCacheStore INSTANCE = new DeviceCacheStore();

    public static DeviceCacheStore getInstance() {
        return INSTANCE;
    }

    public void remove(String key) {
        MmkvStore.getInstance(SceneAdSdk.getApplication()).remove(key);
    }

    public long getLong(String key) {
        // 0 when the key is absent.
        return MmkvStore.store(SceneAdSdk.getApplication()).decodeLong(key, 0L);
    }

    public void requestImei(Context context) {
        String imei = DeviceInfo.getImei(context);
        // A null IMEI leaves any kept value untouched.
        if (imei != null) MmkvStore.store(context).encode(KEY_IMEI, imei);
    }
}
