/*
 * Wraps a JUnit Request so that the runner it yields is narrowed by a Filter: getRunner asks the
 * wrapped request for its runner, applies the filter to that runner in place, and returns it.
 */
package unnamed;

import org.junit.internal.runners.ErrorReportingRunner;
import org.junit.runner.Request;
import org.junit.runner.Runner;
import org.junit.runner.manipulation.Filter;
import org.junit.runner.manipulation.NoTestsRemainException;

public final class FilteringRunner extends Request {
    public FilteringRunner(Request request, Filter filter) {
        this.request = request;
        this.filter = filter;
    }

    private final Request request;
    private final Filter filter;

    @Override
    public Runner getRunner() {
        try {
            Runner runner = this.request.getRunner();
            this.filter.apply(runner);
            return runner;
        } catch (NoTestsRemainException e) {
            return new ErrorReportingRunner(Filter.class, new Exception(String.format("No tests found matching %s from %s", this.filter.describe(), this.request.toString())));
        }
    }
}
