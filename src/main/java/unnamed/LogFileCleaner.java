/*
 * Deletes older files from a log directory on a background thread and keeps the newest ones.
 * cleanOldLogs sorts the file names, never deletes a file named for today in yyyyMMdd.log form,
 * and checks the newest other file through the BidCallback. Only when that check fails is the
 * checked file kept as well.
 */
package unnamed;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 日志清理
 */
public final class LogFileCleaner {

    private File logDir = null;
    private BidCallback checker = null;

    public LogFileCleaner(final String logDir, final BidCallback logChecker) {
        this.logDir = new File(logDir);
        this.checker = logChecker;
    }

    /**
     * Builds the text that the checker receives, with type "id" and the read log content under
     * "error"; when building the JSON fails it returns an empty string.
     */
    private static String buildErrorJson(final String path) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", "id");
            jsonObject.put("error", path);
        } catch (final Exception ignored) {
            return "";
        }
        return jsonObject.toString();
    }

    public static void runClean(LogFileCleaner runnable) {
        runnable.cleanOldLogs();
    }

    public final void startClean() {
        // Each call starts a new thread; cleanOldLogs is synchronized, so runs on the same
        // instance do not overlap.
        new Thread(new LogCleanTask(this)).start();
    }

    private synchronized void cleanOldLogs() {
        if (logDir == null || !logDir.exists() || !this.logDir.isDirectory()) {
            return;
        }
        String[] files = this.logDir.list();
        // list() returns null when the directory cannot be read; nothing is cleaned then.
        if (files == null || files.length == 0) {
            return;
        }
        List<String> sortList = new ArrayList<String>();
        for (final String file : files) {
            sortList.add(file);
        }
        // The names are sorted as plain strings, so the last one is the newest only when all names
        // share the same date pattern.
        Collections.sort(sortList);
        String wDate = sortList.get(sortList.size() - 1);
        int size = sortList.size();
        final Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        // Example: with five files and today's file last, size becomes 4 and the fourth file is
        // the one checked; when today's file is the only file, nothing is done.
        if (wDate.equals(new SimpleDateFormat("yyyyMMdd").format(date) + ".log")) {
            if (sortList.size() < 2) {
                return;
            } else {
                wDate = sortList.get(sortList.size() - 2);
                size -= 1;
            }
        }

        // When the check fails, size drops once more, so in the example above the first three
        // files are deleted and the checked file and today's file stay; when the check passes, all
        // files except today's are deleted.
        if (!checker.isValid(buildErrorJson(LogReader.read(logDir.getAbsolutePath(), wDate)))) {
            size -= 1;
        }
        for (int i = 0; i < size; i++) {
            wDate = sortList.get(i);
            File file = new File(logDir, wDate);
            // The result of delete is ignored, so a file that cannot be deleted stays until a
            // later run.
            file.delete();
        }
    }
}
