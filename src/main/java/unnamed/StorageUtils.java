/*
 * Resolves the root through the SDK's application, so SceneAdSdk must already hold it when this is
 * called.
 */
package unnamed;

import android.content.Context;

import java.io.File;

/** The app's own storage root, where its downloads (apks) are kept. */
public final class StorageUtils {
    private StorageUtils() {
    }

    public static String getRootDir() {
        Context context = SceneAdSdk.getApplication();
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, and internal
        // storage is the fallback then.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }
}
