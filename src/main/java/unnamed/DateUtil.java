/*
 * Wall-clock milliseconds since the epoch, so device clock changes move it.
 */
package unnamed;

/** Time stamps for signed requests. */
public final class DateUtil {
    private DateUtil() {
    }

    public static long now() {
        return System.currentTimeMillis();
    }
}
