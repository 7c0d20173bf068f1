/*
 * Single device-id source kept per process. Ids the platform still allows come from DeviceInfo
 * (Android id, IMEI) and OaidRequester (OAID); the rest are fixed answers. queryValues bundles
 * four ids behind one permission check and returns all of them or none. The first context given
 * decides the stored context for the life of the process.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * The device identity source behind DeviceIdentityProxy. No OAID provider runs on this host, so
 * the OAID stays as OaidRequester has it (empty); the ids Android no longer gives apps (MAC, SIM
 * serial, advertising id) are empty or null as the platform answers.
 */
public class DeviceIdentitySupplier {
    private static DeviceIdentitySupplier instance;

    private final Context context;

    private DeviceIdentitySupplier(Context context) {
        // Uses the application context when there is one, so the singleton doesn't hold an
        // activity; otherwise it keeps the given context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized DeviceIdentitySupplier getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceIdentitySupplier(context);
        }
        return instance;
    }

    /** The advertising-id source is the same device source. */
    public static DeviceIdentitySupplier getAdInstance(Context context) {
        return getInstance(context);
    }

    /** Whether the device has an OAID provider. */
    public static boolean isSupported() {
        // Always false on this host.
        return false;
    }

    public boolean hasPermissions(List<String> permissions) {
        // An empty list passes. The first missing permission ends the check with false.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public String getOaid() {
        return OaidRequester.getInstance(context).getOaid();
    }

    public String getOaidRaw() {
        // Same value as getOaid.
        return getOaid();
    }

    /** The ids readable with the given permissions (OAID, Android id, IMEI, serial), or an empty list without them. */
    public List<String> queryValues(List<String> permissions) {
        // The order is fixed: OAID, Android id, IMEI, serial.
        List<String> values = new ArrayList<>();
        if (hasPermissions(permissions)) {
            values.add(getOaid());
            values.add(getAndroidId());
            values.add(getImei());
            values.add(getSerialNumber());
        }
        return values;
    }

    public String getAndroidId() {
        return DeviceInfo.getAndroidId(context);
    }

    public String getImei() {
        return DeviceInfo.getImei(context);
    }

    public String getMacAddress() {
        return null;
    }

    public String getSerialNumber() {
        // Build.UNKNOWN is the platform's placeholder text, not a real serial.
        return Build.UNKNOWN;
    }

    public String getVersionCode() {
        try {
            // Version code of this app's own package as decimal text; null if the package lookup
            // fails.
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode());
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public String getSimSerial() {
        return "";
    }

    public String getAdId() {
        return null;
    }

    public String getAdIdBackup() {
        return null;
    }
}
