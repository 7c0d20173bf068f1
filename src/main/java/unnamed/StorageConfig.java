/*
 * Holds one constant, the log file path under the external storage root, which is fixed when Paths
 * is first loaded.
 */
package unnamed;

import android.os.Environment;

/**
 * Where the SDK keeps its files on shared storage.
 */
public final class StorageConfig {
    private StorageConfig() {
    }

    public interface Paths {
        String logFilePath = Environment.getExternalStorageDirectory().getPath()
                + "/ygsdk/ygsdk_log.txt";
    }
}
