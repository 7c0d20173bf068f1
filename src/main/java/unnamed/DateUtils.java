/*
 * Formats Date objects and epoch milliseconds as text, defaulting to a millisecond date-time
 * pattern and the default locale, and compares times against one fixed instant parsed from a
 * literal. All formatting goes through getFormatter, which keeps one ThreadLocal SimpleDateFormat
 * per pattern and locale pair in a shared map, so each thread reuses its own instance. The
 * formatting methods return an empty string when the pattern cannot be compiled instead of
 * throwing.
 */
package unnamed;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DateUtils {

    /**
     * One ThreadLocal per pattern and locale, because SimpleDateFormat is not thread-safe. The map
     * itself is guarded only by the synchronized getFormatter.
     */
    private static Map<String, ThreadLocal<SimpleDateFormat>> formatCache = new HashMap<>();

    public static final String DATE_PATTERN = "yyyy-MM-dd";

    public static final String DATE_TIME_MS_PATTERN = "yyyy-MM-dd HH:mm:ss.SSS";

    public static String formatDate(Date date) {
        return formatDateWithPattern(date, DATE_TIME_MS_PATTERN);
    }


    public static String formatDateWithPattern(Date date, String pattern) {
        return formatDateWithPatternAndLocale(date, pattern, Locale.getDefault());
    }

    public static String formatDateWithPatternAndLocale(Date date, String pattern, Locale locale) {
        String ret = "";
        // A null or empty pattern falls back to DATE_TIME_MS_PATTERN rather than failing.
        if (TextUtils.isEmpty(pattern)) {
            pattern = DATE_TIME_MS_PATTERN;
        }

        SimpleDateFormat formatter = getFormatter(pattern, locale);

        if (formatter == null)
            return "";

        try {
            ret = formatter.format(date);
        } catch (IllegalArgumentException e) {

        }

        return ret;
    }

    public static String formatDateWithLocale(Date date, Locale locale) {
        return formatDateWithPatternAndLocale(date, DATE_TIME_MS_PATTERN, locale);
    }

    public static String formatMillis(long timeMillis, String pattern) {
        String ret = "";
        if (TextUtils.isEmpty(pattern)) {
            pattern = DATE_TIME_MS_PATTERN;
        }

        SimpleDateFormat formatter = getFormatter(pattern, Locale.getDefault());
        if (formatter == null)
            return "";

        try {
            // Format.format(Object) accepts a Number as epoch milliseconds, so the boxed long is
            // formatted without building a Date first.
            ret = formatter.format(timeMillis);
        } catch (IllegalArgumentException e) {

        }

        return ret;
    }

    private synchronized static SimpleDateFormat getFormatter(final String pattern, final Locale locale) {
        // Key example: pattern yyyy-MM-dd with Locale.US gives "yyyy-MM-dd|en_US". A null locale
        // is keyed as the default locale, matching the formatter that initialValue builds for it.
        final String cacheKey = pattern + "|" + (null == locale ? Locale.getDefault() : locale);
        ThreadLocal<SimpleDateFormat> formatLocal = formatCache.get(cacheKey);

        if (null == formatLocal) {
            formatLocal = new ThreadLocal<SimpleDateFormat>() {
                @Override
                public SimpleDateFormat initialValue() {
                    SimpleDateFormat sdf = null;
                    try {
                        sdf = (null == locale ? (new SimpleDateFormat(pattern, Locale.getDefault())) : (new SimpleDateFormat(pattern, locale)));
                    } catch (Exception ignore) {
                    }
                    return sdf;
                }
            };

            // Calling get here builds this thread's formatter. The ThreadLocal is cached only when
            // the pattern compiled, so an invalid pattern is retried on every call and returns
            // null each time.
            if (null != formatLocal.get()) {
                formatCache.put(cacheKey, formatLocal);
            }
        }

        return formatLocal.get();
    }

    public static boolean isBeforeCutoff(long millis) {
        boolean isBeforeCutoff = false;
        try {
            Date date = getFormatter(DATE_TIME_MS_PATTERN, Locale.getDefault()).parse("2015-05-15 10:24:00.000");
            if (date == null) {
                return false;
            }

            // True only when millis is strictly later than the fixed instant, which is reparsed in
            // the default time zone on each call. A ParseException leaves the result false.
            if (date.getTime() < millis) {
                isBeforeCutoff = true;
            }
        } catch (ParseException e) {

        }
        return isBeforeCutoff;
    }

    public static boolean isAfterCutoff(Date localDate) {
        try {
            // Uses the same fixed instant and a strict comparison; a parse failure yields false.
            return localDate.after(getFormatter(DATE_TIME_MS_PATTERN, Locale.getDefault()).parse("2015-05-15 10:24:00.000"));
        } catch (ParseException ignore) {
        }
        return false;
    }
}
