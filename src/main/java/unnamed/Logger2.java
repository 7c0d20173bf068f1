/*
 * Static logging front end over android.util.Log, gated by a global switch that starts off and by
 * a per-tag block list. Each call checks isLoggable, normalises the tag with the ygsdk prefix and
 * drops null messages. Debug, info and verbose calls split long text into 4000-char segments, with
 * a cap on how many go out separately. Error and info calls can also append a line to a log file.
 * The short-named methods at the end forward to the same levels, so every caller shares one
 * switch.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

public class Logger2
{

    /**
     * Chunk length used when splitting long messages into several log calls.
     */
    public static final int MAX_SEGMENT_LENGTH = 4000;
    /**
     * The split loops run while cnt <= 4, so at most five full segments print separately. Whatever
     * remains, however long, goes out in the final call.
     */
    public static final int MAX_SPLIT_COUNT = 4;
    private static final String TAG_PREFIX = "ygsdk";
    /**
     * Static default is false, so nothing is logged until setEnabled(true) is called.
     */
    private static boolean enabled;

    /**
     * An empty tag maps to ygsdk_DEBUGGING, and a tag already starting with ygsdk is kept as is.
     * Otherwise the prefix and an underscore are added, so NET becomes ygsdk_NET.
     */
    private static String buildTag(String tag)
    {
        if (TextUtils.isEmpty(tag))
        {
            return "ygsdk_DEBUGGING";
        }
        if (tag.startsWith(TAG_PREFIX))
        {
            return tag;
        }
        return TAG_PREFIX + '_' + tag;
    }

    /**
     * The block list is checked with the caller's raw tag, before buildTag adds the prefix.
     */
    private static boolean isLoggable(String tag)
    {
        if (enabled)
        {
            return !LogFilter.getInstance().isBlocked(tag);
        }
        return false;
    }

    public static boolean isEnabled()
    {
        return enabled;
    }

    public static void debug(String tag, String message)
    {
        if (!isLoggable(tag))
        {
            return;
        }
        String realTag = buildTag(tag);
        if (message == null)
        {
            return;
        }
        // A 9000-char message prints as 4000, 4000 and then 1000. A 30000-char message prints five
        // 4000-char segments, then the remaining 10000 in one call.
        if (message.length() > MAX_SEGMENT_LENGTH)
        {
            int cnt = 0;
            while (message.length() > MAX_SEGMENT_LENGTH && cnt <= MAX_SPLIT_COUNT)
            {
                Log.d(realTag, message.substring(0, MAX_SEGMENT_LENGTH));
                message = message.substring(MAX_SEGMENT_LENGTH);
                cnt++;
            }
        }
        Log.d(realTag, message);
    }

    public static void debugThrowable(String tag, String message, @Nullable Throwable throwable)
    {
        if (!isLoggable(tag))
        {
            return;
        }
        String realTag = buildTag(tag);
        if (message == null)
        {
            return;
        }
        Log.d(realTag, message, throwable);

    }

    /**
     * Same splitting as debug, but the loop allows cnt up to 8, giving up to nine separate
     * 4000-char segments before the remainder.
     */
    public static void debugLong(String tag, String message)
    {
        if (!isLoggable(tag))
        {
            return;
        }
        String realTag = buildTag(tag);
        if (message == null)
        {
            return;
        }
        if (message.length() > MAX_SEGMENT_LENGTH)
        {
            int cnt = 0;
            while (message.length() > MAX_SEGMENT_LENGTH && cnt <= 8)
            {
                Log.d(realTag, message.substring(0, MAX_SEGMENT_LENGTH));
                message = message.substring(MAX_SEGMENT_LENGTH);
                cnt++;
            }
        }
        Log.d(realTag, message);
    }

    public static void error(String tag, String message)
    {
        errorWithFile(tag, message, false);
    }

    /**
     * Writes to logcat first. When file is true, the same line is then appended with an E/ prefix
     * and a CRLF ending. No splitting is applied here.
     */
    public static void errorWithFile(String tag, String message, boolean file)
    {
        if (!isLoggable(tag))
        {
            return;
        }
        String realTag = buildTag(tag);
        if (message == null)
        {
            return;
        }
        Log.e(realTag, message);
        if (file)
        {
            FileStorage.appendText(((StorageConfig.Paths) null).logFilePath, "E/" + realTag + ":" + message + "\r\n");
        }
    }

    /**
     * A throwable without a message is printed with printStackTrace instead of going to the log.
     * Otherwise only its message is logged at error level, without the stack trace.
     */
    public static void errorThrowable(String tag, Throwable throwable)
    {
        if (!isLoggable(tag))
        {
            return;
        }
        String message = throwable.getMessage();
        if (message == null)
        {
            throwable.printStackTrace();
        }
        else
        {
            error(tag, message);
        }
    }

    public static void info(String tag, String message)
    {
        infoWithFile(tag, message, false);
    }

    /**
     * The split loop reassigns message, so for a message over 4000 chars only the final remainder
     * reaches the file, prefixed with I/.
     */
    public static void infoWithFile(String tag, String message, boolean toFile)
    {
        if (!isLoggable(tag))
        {
            return;
        }
        String realTag = buildTag(tag);
        if (message == null)
        {
            return;
        }
        if (message.length() > MAX_SEGMENT_LENGTH)
        {
            int cnt = 0;
            while (message.length() > MAX_SEGMENT_LENGTH && cnt <= MAX_SPLIT_COUNT)
            {
                Log.i(realTag, message.substring(0, MAX_SEGMENT_LENGTH));
                message = message.substring(MAX_SEGMENT_LENGTH);
                cnt++;
            }
        }
        Log.i(realTag, message);
        if (toFile)
        {
            FileStorage.appendText(((StorageConfig.Paths) null).logFilePath, "I/" + realTag + ":" + message + "\r\n");
        }
    }

    /**
     * Frames the message between separator lines. Each of the five lines is a separate info call,
     * so each one passes the tag filter on its own.
     */
    public static void infoBox(String tag, String message)
    {
        info(tag, "================================================================================");
        info(tag, "==");
        info(tag, "==" + message);
        info(tag, "==");
        info(tag, "================================================================================");
    }

    /**
     * Same splitting as debug at verbose level. NetRequest writes its request and response traces
     * through this.
     */
    public static void verbose(String tag, String message)
    {
        if (!isLoggable(tag))
        {
            return;
        }
        String realTag = buildTag(tag);
        if (message == null)
        {
            return;
        }
        if (message.length() > MAX_SEGMENT_LENGTH)
        {
            int cnt = 0;
            while (message.length() > MAX_SEGMENT_LENGTH && cnt <= MAX_SPLIT_COUNT)
            {
                Log.v(realTag, message.substring(0, MAX_SEGMENT_LENGTH));
                message = message.substring(MAX_SEGMENT_LENGTH);
                cnt++;
            }
        }
        Log.v(realTag, message);
    }

    /**
     * No splitting, so a long message goes out in a single call.
     */
    public static void warn(String tag, String message)
    {
        if (!isLoggable(tag))
        {
            return;
        }
        String realTag = buildTag(tag);
        if (message == null)
        {
            return;
        }
        Log.w(realTag, message);
    }

    public static void warnBox(String tag, String message)
    {
        warn(tag, "================================================================================");
        warn(tag, "==");
        warn(tag, "==" + message);
        warn(tag, "==");
        warn(tag, "================================================================================");
    }

    /**
     * Returns a new LogFileWriter on every call; className may be null.
     */
    public static LogFileWriter createLogger(@Nullable String className)
    {
        return new LogFileWriter(className);
    }

    /**
     * Process-wide switch read by every level through isLoggable.
     */
    public static void setEnabled(boolean enabled)
    {
        Logger2.enabled = enabled;
    }

    // The names other files call the same switch and levels by.
    public static boolean isDebug()
    {
        return isEnabled();
    }

    public static void setDebug(boolean debug)
    {
        setEnabled(debug);
    }

    public static void d(String tag, String message)
    {
        debug(tag, message);
    }

    public static void log(String tag, String message)
    {
        debug(tag, message);
    }

    public static void logd(String tag, String message)
    {
        debug(tag, message);
    }

    public static void loge(String tag, String message)
    {
        error(tag, message);
    }

    public static void print(String tag, String message)
    {
        verbose(tag, message);
    }

    public static void logLine(String tag, String message)
    {
        verbose(tag, message);
    }

    public static void notice(String tag, String message)
    {
        warn(tag, message);
    }

}
