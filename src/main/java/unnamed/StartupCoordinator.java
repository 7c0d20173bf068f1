/*
 * A singleton whose start time doubles as the started flag, where zero means not started.
 */
package unnamed;

/** Marks the SDK start once; later SDK parts ask whether it started. */
public final class StartupCoordinator {
    private static final StartupCoordinator INSTANCE = new StartupCoordinator();

    private volatile long startTime;

    public static StartupCoordinator getInstance() {
        return INSTANCE;
    }

    public void start() {
        // Later calls leave the first recorded time untouched.
        if (startTime == 0) startTime = System.currentTimeMillis();
    }

    public boolean isStarted() {
        return startTime != 0;
    }
}
