package unnamed;

import junit.framework.Test;
import junit.runner.Version;
import org.junit.internal.TextListener;
import org.junit.internal.runners.JUnit38ClassRunner;
import org.junit.runner.Computer;
import org.junit.runner.Request;
import org.junit.runner.Runner;
import org.junit.runner.notification.RunNotifier;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

/**
 * <p>
 * A {@link JUnitRunner} runs tests and notifies {@link RunListener}s of the
 * results.
 * </p>
 * <p>
 * For one-off test runs, use the method {@link JUnitRunner#runClasses(Class...)}, which
 * creates a new {@link JUnitRunner} for the run.
 * </p>
 */
public class JUnitRunner {
    private final RunNotifier notifier = new RunNotifier();
    /**
     * Returns a fresh default Computer for each run.
     */
    public static Computer createRequest() {
        return new Computer();
    }
    /** Run the tests contained in the classes named in the <code>args</code>.
     *  Exits with status code 0 on success and 1 on failure.
     *
     * @param args - names of classes in which to find tests to run
     */
    public static void runMainAndExit(String... args) {
        JUnitRunner core = new JUnitRunner();
        Result result = core.runCommandLine(new SystemProxyImpl(), args);
        // Exits the JVM and never returns. The status is 0 only when every test passed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Run the tests contained in <code>classes</code> on a new {@link JUnitRunner}.
     *
     * @param computer - describes how the test classes are run
     * @param classes Classes in which to find tests
     */
    public static Result runWithRequest(Computer computer, Class<?>... classes) {
        JUnitRunner core = new JUnitRunner();
        return core.runClassesWith(computer, classes);
    }

    /** Run the tests contained in <code>classes</code> on a new {@link JUnitRunner}.
     *
     * @param classes Classes in which to find tests
     */
    public static Result runClasses(Class<?>... classes) {
        return runWithRequest(JUnitRunner.createRequest(), classes);
    }

    /**
     * @param listener the {@link RunListener} to be notified of events as tests run
     */
    public void addListener(RunListener listener) {
        notifier.addListener(listener);
    }

    /**
     * @return the version number of JUnit that you are using.
     */
    public String getVersion() {
        return Version.id();
    }

    /**
     * @param listener the {@link RunListener} to remove from the list of run
     * listeners.
     */
    public void removeListener(RunListener listener) {
        this.notifier.removeListener(listener);
    }

    /**
     * Run all the tests in <code>classes</code>.
     *
     * @param classes the classes containing tests
     * @return a {@link Result} describing the details of the test run and the failed tests.
     */
    public Result runAll(Class<?>... classes) {
        return runClassesWith(createRequest(), classes);
    }

    /**
     * Run the tests contained in the classes named in the <code>args</code>. Prints the JUnit
     * version and reports progress through a text listener.
     *
     * @param systemProxy an abstraction layer to the system running the tests.
     * @param args names of classes in which to find tests to run
     */
    public Result runCommandLine(SystemProxy systemProxy, String... args) {
        systemProxy.out().println("JUnit version " + Version.id());
        JUnitCommandLineParseResult jUnitCommandLineParseResult = JUnitCommandLineParseResult
                .parse(args);
        // The text listener stays on this runner and also reports any later runs on the same
        // instance.
        addListener(new TextListener(systemProxy));

        return runRequest(jUnitCommandLineParseResult.createRequest(createRequest()));
    }

    public Result runFilter(Test test) {
        // Runs the given Test through a JUnit 3.8-style runner.
        return runRunner(new JUnit38ClassRunner(test));
    }

    /**
     * Run the tests contained in <code>classes</code>.
     *
     * @return a {@link Result} describing the details of the test run and the failed tests.
     */
    public Result runClassesWith(Computer computer, Class<?>... classes) {
        return runRequest(Request.classes(computer, classes));
    }

    /**
     * Run a {@link Request}.
     *
     * @param fr the request describing tests
     * @return a {@link Result} describing the details of the test run and the failed tests.
     */
    public Result runRequest(Request fr) {
        return runRunner(fr.getRunner());
    }

    public Result runRunner(Runner runner) {
        Result result = new Result();
        RunListener listener = result.createListener();
        // Added first so the Result records each event before other listeners see it.
        notifier.addFirstListener(listener);
        try {
            notifier.fireTestRunStarted(runner.getDescription());
            runner.run(notifier);
            notifier.fireTestRunFinished(result);
        } finally {
            // Removed even if the run throws, so this Result collects nothing from later runs.
            // fireTestRunFinished is skipped in that case.
            removeListener(listener);
        }
        return result;
    }
}
