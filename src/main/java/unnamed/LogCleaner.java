package unnamed;

import java.io.File;

/** Deletes the SDK's log files older than seven days. */
public class LogCleaner {
    static final long MAX_AGE_MS = 7L * 24 * 60 * 60 * 1000;

    public void clean() {
        File dir = new File(SceneAdSdk.getApplication().getFilesDir(), "ygsdk_log");
        File[] files = dir.listFiles();
        if (files == null) return;
        long now = System.currentTimeMillis();
        for (File file : files) {
            if (now - file.lastModified() > MAX_AGE_MS) file.delete();
        }
    }
}
