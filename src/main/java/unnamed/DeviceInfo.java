/*
 * Static helpers that read device facts from Settings, PackageManager, LocationManager,
 * TelephonyManager and WebView. Calls given a Context use it directly; the few without one use the
 * application from init, else SceneAdSdk's. Most failures give fallbacks instead of exceptions:
 * empty strings, 0, null or the http.agent user agent.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;

/**
 * Device facts the SDK reports: ids, user agents, install time, location and the debug settings.
 */
public final class DeviceInfo {
    private static Application application;

    private DeviceInfo() {
    }

    public static void init(Application app) {
        // Optional; app() falls back to the SDK's application until this runs.
        application = app;
    }

    /** The application given to init, else the SDK's. */
    private static Application app() {
        return application != null ? application : SceneAdSdk.getApplication();
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Never null: a missing id becomes an empty string.
        return id != null ? id : "";
    }

    /** The id kept in the device-id file, written there from the Android id the first time. */
    public static String getDeviceId(Context context) {
        // Delegates to DeviceIdStore with this app's package name.
        return DeviceIdStore.getDeviceId(context, context.getPackageName());
    }

    public static String readDeviceId(Context context) {
        return getDeviceId(context);
    }

    public static String getDefaultDeviceId(Context context) {
        return getAndroidId(context);
    }

    /** Apps can't read the IMEI since Android 10. */
    public static String getImei(Context context) {
        return "";
    }

    public static String getDpid(Context context) {
        String androidId = getAndroidId(context);
        // Hashes only a present Android id; with no id, dpid is empty instead of a hash.
        return TextUtils.isEmpty(androidId) ? "" : HashUtil.md5(androidId);
    }

    public static String getUserAgent() {
        return getHttpUa();
    }

    public static String getHttpUa() {
        String ua = System.getProperty("http.agent");
        return ua != null ? ua : "";
    }

    public static String getWebUa() {
        try {
            // WebView can be unavailable and throw; then the system http.agent value is used.
            return WebSettings.getDefaultUserAgent(app());
        } catch (RuntimeException e) {
            return getHttpUa();
        }
    }

    public static long getInstallTime(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            // 0 when the package lookup fails.
            return 0;
        }
    }

    /** Latitude and longitude of the last known fix, or null without one or without permission. */
    @SuppressLint("MissingPermission")
    public static double[] getLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            // Only enabled providers are asked, in the order LocationManager lists them, and the
            // first with a fix wins.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    return new double[]{location.getLatitude(), location.getLongitude()};
                }
            }
        } catch (SecurityException ignored) {
        }
        // Reached when no provider has a fix, or when a missing permission raised
        // SecurityException.
        return null;
    }

    public static boolean isDevelopmentSettingsEnabled(Context context) {
        // A missing setting reads as 0, which means off.
        return Settings.Global.getInt(context.getContentResolver(),
                Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
    }

    public static boolean isUsbDebugEnabled(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) != 0;
    }

    public static boolean isSimCardReady() {
        TelephonyManager manager = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        // No telephony service counts as not ready.
        return manager != null && manager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /** A message can be shown on a live activity only. */
    public static boolean canShowMessage(Context context) {
        // Any non-Activity context, such as the application, returns false.
        return context instanceof Activity && !((Activity) context).isFinishing();
    }
}
