/*
 * The comparison itself is not made here. The class only holds the last pause time and returns a
 * fixed interval of 30,000 ms.
 */
package unnamed;

/** When an activity was last paused; a start more than the session interval later is a new session. */
public class SessionTimer {
    private static final long SESSION_INTERVAL_MILLIS = 30 * 1000L;

    private long lastPausedTime;

    public long getLastPausedTime() {
        return lastPausedTime;
    }

    public void setLastPausedTime(long lastPausedTime) {
        this.lastPausedTime = lastPausedTime;
    }

    public long getSessionInterval() {
        return SESSION_INTERVAL_MILLIS;
    }
}
