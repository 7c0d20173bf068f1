/*
 * Process-wide holder of the cache time in minutes, 30 until setDelay changes it.
 */
package unnamed;

/** How long (minutes) fetched ad configs and ads stay cached before they are asked again. */
public final class ConfigRequester {
    private static final ConfigRequester INSTANCE = new ConfigRequester();

    /**
     * volatile, so a change made on one thread is seen by readers on others.
     */
    private volatile int delayMinutes = 30;

    public static ConfigRequester getInstance() {
        return INSTANCE;
    }

    public void setDelay(int minutes) {
        delayMinutes = minutes;
    }
}
