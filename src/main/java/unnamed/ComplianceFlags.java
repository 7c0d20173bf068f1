/*
 * Bitmask of compliance calls, one bit per call number, set and read from any thread.
 */
package unnamed;

/** Which compliance calls the app made (bit 0: the app-usable check). */
public final class ComplianceFlags {
    private static volatile int flags;

    private ComplianceFlags() {
    }

    public static synchronized void set(int bit) {
        // synchronized stops two concurrent sets from losing a bit. Example: bit 2 adds the value
        // 4.
        flags |= 1 << bit;
    }

    public static boolean isSet(int bit) {
        return (flags & (1 << bit)) != 0;
    }
}
