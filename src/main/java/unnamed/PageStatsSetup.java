/*
 * Two volatile flags that must be set in order: start has an effect only after init, so calling
 * start first leaves statistics off until start runs again. Neither flag is ever cleared.
 */
package unnamed;

/** Switches the page statistics on (PageTracker reports only once started). */
public final class PageStatsSetup {
    private static volatile boolean initialized;
    private static volatile boolean started;

    private PageStatsSetup() {
    }

    public static void init() {
        initialized = true;
    }

    public static void start() {
        if (initialized) started = true;
    }

    public static boolean isStarted() {
        return started;
    }
}
