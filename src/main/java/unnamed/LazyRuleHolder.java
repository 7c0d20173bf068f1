package unnamed;

import org.junit.internal.builders.AllDefaultPossibilitiesBuilder;
import org.junit.runner.Request;
import org.junit.runner.Runner;

/**
 * Lazily builds the Runner for the given {@code testClass} and caches it.
 */
public class LazyRuleHolder extends Request {
    /**
     * volatile lets other threads see a fully built runner without taking the lock.
     */
    private volatile Runner cachedRule;
    private final Object lock = new Object();
    private final Class<?> testClass;
    private final boolean strictMode;

    /**
     * @param testClass the test class
     * @param strictMode flag passed to the runner builder
     */
    public LazyRuleHolder(Class<?> testClass, boolean strictMode) {
        this.testClass = testClass;
        this.strictMode = strictMode;
    }

    /**
     * @param testClass the test class
     */
    public LazyRuleHolder(Class<?> testClass) {
        // strictMode defaults to true.
        this(testClass, true);
    }

    @Override
    public Runner getRunner() {
        if (cachedRule == null) {
            synchronized (lock) {
                // The second check makes sure only one thread builds the runner.
                if (cachedRule == null) {
                    cachedRule = new AllDefaultPossibilitiesBuilder(strictMode).safeRunnerForClass(testClass);
                }
            }
        }
        return cachedRule;
    }
}
