/*
 * A static facade for install checks that cannot be instantiated: isInstalled passes the context
 * and package name straight to PackageUtils.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

/** Whether an app is installed. */
public final class AppInstallHelper {
    private AppInstallHelper() {
    }

    public static void init(Application application) {
    }

    public static boolean isInstalled(Context context, String packageName) {
        return PackageUtils.isInstalled(context, packageName);
    }
}
