/*
 * Appends lines to a named log file under the app's log directory on an IO background thread,
 * using a default name when no tag is given. Each write looks up the Application through
 * ServiceLocator, skips silently when none is available, and deletes the file first once it has
 * grown past 256 MiB, so logging restarts from empty rather than growing without bound.
 */
package unnamed;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.ThreadUtils;

import java.io.File;

public class LogFileWriter {

    private static final String DEFAULT_FILE_NAME = "ygsdk_other.txt";

    private final String fileName;

    /**
     * 256 * 1024 * 1024 = 268,435,456 bytes; the int arithmetic fits, since it is below
     * Integer.MAX_VALUE.
     */
    private static final long MAX_LOG_SIZE = 256 * 1024 * 1024;

    public LogFileWriter(@Nullable final String logTag) {
        if (TextUtils.isEmpty(logTag)) {
            fileName = DEFAULT_FILE_NAME;
        } else {
            fileName = logTag;
        }
    }

    public void writeLog(final String str) {

        ThreadUtils.executeByIo(new ThreadUtils.Task<Object>() {
            @Nullable
            @Override
            public Object doInBackground() throws Throwable {
                final Application context = ServiceLocator.getService(ApplicationService.class).getApplication();
                if (context == null) {
                    return null;
                }
                final File logFile = new File(FileStorage.getDirectory(context, "log"), fileName);

                long size = FileStorage.getLength(logFile);
                if (logFile.exists() && size > MAX_LOG_SIZE) {
                    FileStorage.delete(logFile.getPath());
                }

                FileIOUtils.writeFileFromString(logFile, str + "\n", true);

                return null;
            }

            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onCancel() {

            }

            // Failures in the background write are dropped, so callers never see an error.
            @Override
            public void onFail(Throwable t) {

            }
        });

    }


}
