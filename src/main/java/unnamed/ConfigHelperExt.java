/*
 * Parses ConfigHelper2's string values into ints, longs and booleans, falling back to the caller's
 * default.
 */
package unnamed;

/**
 * Typed reads of ConfigHelper2's values: the default when a value is unset, not a number / boolean,
 * or (for numbers) outside start..end.
 */
public final class ConfigHelperExt {
    private ConfigHelperExt() {
    }

    public static int getInt(String key, int defaultValue, int start, int end) {
        // The bounds are ints, so a parsed value inside them always fits back into an int.
        return (int) getLong(key, defaultValue, start, end);
    }

    public static long getLong(String key, long defaultValue, long start, long end) {
        String value = ConfigHelper2.getString(key);
        try {
            // An unset key gives null, whose trim throws; that and a malformed number both fall to
            // the default. Example: " 42 " with range 0..100 gives 42, and "150" gives the
            // default.
            long parsed = Long.parseLong(value.trim());
            return parsed >= start && parsed <= end ? parsed : defaultValue;
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        String value = ConfigHelper2.getString(key);
        // Case-insensitive: "TRUE" gives true, while "1" or "yes" give the default.
        if ("true".equalsIgnoreCase(value)) {
            return true;
        }
        if ("false".equalsIgnoreCase(value)) {
            return false;
        }
        return defaultValue;
    }
}
