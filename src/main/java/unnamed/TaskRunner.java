/*
 * Adapts a plain execute/stop runner to JUnit's RunnerScheduler, so each child statement goes to
 * execute and the end of scheduling calls stop.
 */
package unnamed;

import org.junit.runners.model.RunnerScheduler;

public interface TaskRunner extends RunnerScheduler {
    void execute(Runnable runnable);

    void stop();

    @Override
    default void schedule(Runnable childStatement) {
        execute(childStatement);
    }

    @Override
    default void finished() {
        stop();
    }
}
