/*
 * Stateless helpers over PackageManager and ActivityManager. Each one turns a lookup failure into
 * a plain answer: false, an empty name, or the package name.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Process;

/** Questions about installed packages and this process. */
public final class PackageUtils {
    private PackageUtils() {
    }

    /**
     * Flags 0 asks for no extra package data. Any lookup failure, including a RuntimeException
     * from the package service, counts as not installed.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return false;
        }
    }

    /**
     * Gives the same answer as isAppInstalled under another name.
     */
    public static boolean isInstalled(Context context, String packageName) {
        return isAppInstalled(context, packageName);
    }

    public static String getAppName(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            // getApplicationLabel returns a CharSequence, which String.valueOf turns into a
            // String.
            return String.valueOf(pm.getApplicationLabel(info));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Finds this process by matching its pid in the running process list. When the service or the
     * list is absent or no entry matches, it returns the package name, which is the main process's
     * default name.
     */
    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }

    /** Starts the activity; false when nothing can handle the intent. */
    public static boolean startActivity(Context context, Intent intent) {
        // ActivityNotFoundException and any other runtime failure give false instead of reaching
        // the caller.
        try {
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
