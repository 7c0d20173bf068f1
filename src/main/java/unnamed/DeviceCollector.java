/*
 * Called once at SDK start. It stores the device id in a volatile field that any thread can read,
 * then starts UserIdManager with the SDK config. getDeviceId gives null before collect runs.
 */
package unnamed;

import android.app.Application;

/** Reads the device id once the SDK is up, so later requests carry it, and asks for the shuzilm id. */
public final class DeviceCollector {
    private static volatile String deviceId;

    private DeviceCollector() {
    }

    public static void collect(Application application) {
        deviceId = DeviceInfo.readDeviceId(application);
        UserIdManager.getInstance().init(application, SceneAdSdk.getConfig());
    }

    public static String getDeviceId() {
        return deviceId;
    }
}
