package unnamed;

import android.app.Application;

/** Reads the device id once the SDK is up, so later requests carry it. */
public final class DeviceCollector {
    private static volatile String deviceId;

    private DeviceCollector() {
    }

    public static void collect(Application application) {
        deviceId = DeviceInfo.readDeviceId(application);
    }

    public static String getDeviceId() {
        return deviceId;
    }
}
