/*
 * Reads the CHANNEL meta-data from the app's own manifest through PackageManager. It returns null
 * when the meta-data or the key is absent, or when the package lookup fails.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** The channel the app was built for: the manifest meta-data "CHANNEL", else none. */
public final class ChannelResolver {
    private ChannelResolver() {
    }

    public static String readChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object channel = metaData != null ? metaData.get("CHANNEL") : null;
            // String.valueOf also handles numeric values, which the manifest parser stores as
            // numbers: CHANNEL=1001 comes back as "1001".
            return channel != null ? String.valueOf(channel) : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
