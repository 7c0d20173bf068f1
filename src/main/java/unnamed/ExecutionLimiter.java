/*
 * volatile makes a level set on one thread visible to readers on other threads without locking.
 */
package unnamed;

/** The current limit level of SDK operations (0: none). */
public final class ExecutionLimiter {
    private static volatile int level;

    private ExecutionLimiter() {
    }

    public static void setLevel(int newLevel) {
        level = newLevel;
    }

    public static int getLevel() {
        return level;
    }
}
