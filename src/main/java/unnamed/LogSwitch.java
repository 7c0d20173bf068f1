/*
 * One volatile flag, false by default, so a change made on one thread is seen by the others.
 */
package unnamed;

/** Whether the SDK's debug logs print. */
public final class LogSwitch {
    public static volatile boolean enabled;

    private LogSwitch() {
    }
}
