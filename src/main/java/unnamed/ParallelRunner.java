/*
 * Extends JUnit's Computer so that the test classes of a suite, or the methods within each class,
 * can run concurrently. getSuite and getRunner build the usual runners and then, depending on the
 * two flags, give them a scheduler backed by a thread pool.
 */
package unnamed;

import org.junit.runner.Computer;
import org.junit.runner.Runner;
import org.junit.runners.ParentRunner;
import org.junit.runners.model.RunnerBuilder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.runners.model.InitializationError;

public class ParallelRunner extends Computer {
    private final boolean parallelClasses;
    private final boolean parallelMethods;

    public ParallelRunner(boolean parallelClasses, boolean parallelMethods) {
        this.parallelClasses = parallelClasses;
        this.parallelMethods = parallelMethods;
    }

    public static Computer parallelClasses() {
        return new ParallelRunner(true, false);
    }

    public static Computer parallelMethods() {
        return new ParallelRunner(false, true);
    }

    private static Runner withExecutor(Runner runner) {
        // Only ParentRunner accepts a scheduler; any other runner is returned unchanged.
        if (runner instanceof ParentRunner) {
            ((ParentRunner) runner).setScheduler(
                    new TaskRunner() {
                        // Each wrapped runner gets its own cached pool, which starts threads as
                        // needed with no fixed upper bound.
                        private final ExecutorService executor = Executors.newCachedThreadPool();

                        @Override
                        public void execute(Runnable task) {
                            executor.submit(task);
                        }

                        @Override
                        public void stop() {
                            try {
                                executor.shutdown();
                                // Waits with a Long.MAX_VALUE nanosecond timeout, about 292 years,
                                // so in practice stop returns only once every submitted task has
                                // finished.
                                executor.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
                            } catch (InterruptedException exc) {
                                exc.printStackTrace(System.err);
                            }
                        }
                    }
            );
        }
        return runner;
    }

    @Override
    public Runner getRunner(RunnerBuilder builder, Class<?> testClass) throws Throwable {
        Runner runner = super.getRunner(builder, testClass);
        // A class runner's children are its test methods, so parallelMethods applies here; in
        // getSuite the children are classes, so parallelClasses applies there.
        return parallelMethods ? withExecutor(runner) : runner;
    }

    @Override
    public Runner getSuite(RunnerBuilder builder, Class<?>[] classes) throws InitializationError {
        Runner runner = super.getSuite(builder, classes);
        return parallelClasses ? withExecutor(runner) : runner;
    }

}
