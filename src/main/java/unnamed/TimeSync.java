/*
 * Uses only the device clock and, unlike TimeUtils2, applies no server offset.
 */
package unnamed;

/** The clock the statistics stamp events with: wall-clock milliseconds. */
public final class TimeSync {
    private TimeSync() {
    }

    public static long now() {
        return System.currentTimeMillis();
    }
}
