/*
 * One static offset turns device time into server time for every caller. isSameDay compares
 * calendar days in the device's default time zone.
 */
package unnamed;

import java.util.Calendar;

/**
 * The SDK's clock: the server's time once the server told it (setServerTime), else the device's.
 */
public final class TimeUtils2 {
    /**
     * Server time minus device time in milliseconds, and 0 until set. For example, a server time
     * of 10000 read at device time 9000 gives an offset of 1000, which now() then adds.
     */
    private static volatile long offset;

    private TimeUtils2() {
    }

    public static void setServerTime(long serverTime) {
        // Zero or a negative input leaves the offset as it was.
        if (serverTime > 0) {
            offset = serverTime - System.currentTimeMillis();
        }
    }

    public static long now() {
        return System.currentTimeMillis() + offset;
    }

    public static boolean isSameDay(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }
}
