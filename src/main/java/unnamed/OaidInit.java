/*
 * init only sets a volatile flag, so isInitialized reports true on any thread once init has run,
 * and later calls change nothing.
 */
package unnamed;

/** The OAID module's start; no OAID provider runs on this host, so it only records the call. */
public final class OaidInit {
    private static volatile boolean initialized;

    private OaidInit() {
    }

    public static void init() {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
