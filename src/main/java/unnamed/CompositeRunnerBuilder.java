package unnamed;

import org.junit.internal.builders.AnnotatedBuilder;
import org.junit.internal.builders.IgnoredBuilder;
import org.junit.internal.builders.JUnit3Builder;
import org.junit.internal.builders.JUnit4Builder;
import org.junit.internal.builders.SuiteMethodBuilder;
import org.junit.runner.Runner;
import org.junit.runners.model.RunnerBuilder;
import java.util.Arrays;
import java.util.List;

/**
 * A Runner builder that tries several builders in turn.
 */
public class CompositeRunnerBuilder extends RunnerBuilder {

    private final boolean useAlternateBuilder;

    public CompositeRunnerBuilder(boolean useAlternateBuilder) {
        this.useAlternateBuilder = useAlternateBuilder;
    }

    /**
     * Returns the first Runner that one of the builders creates for the given class,
     * or null if none does.
     *
     * @param clazz The test class to run
     * @throws Throwable throws an exception to be propagated
     */
    @Override
    public Runner runnerForClass(Class<?> clazz) throws Throwable {

        List<RunnerBuilder> builders = Arrays.asList(
                junit3Builder(),
                annotatedBuilder(),
                suiteMethodBuilder(),
                selectBuilder(),
                ignoredBuilder()
        );

        for (RunnerBuilder each : builders) {
            Runner runner = each.safeRunnerForClass(clazz);

            if (runner != null) {
                return runner;
            }
        }
        return null;
    }

    /**
     * Returns a new {@link SuiteMethodBuilder}.
     */
    public SuiteMethodBuilder suiteMethodBuilder() {
        return new SuiteMethodBuilder();
    }

    /**
     * Returns a new {@link IgnoreRunnerBuilder}.
     */
    public IgnoreRunnerBuilder junit3Builder() {
        return new IgnoreRunnerBuilder();
    }

    /**
     * Returns a new {@link AnnotatedBuilder}.
     */
    public AnnotatedBuilder annotatedBuilder() {
        return new AnnotatedBuilder(this);
    }

    /**
     * Returns a new {@link IgnoredBuilder}.
     */
    public IgnoredBuilder ignoredBuilder() {
        return new IgnoredBuilder();
    }

    /**
     * Returns the kind of builder that will run the tests, according
     * to the attribute used to create the builder
     */
    public RunnerBuilder selectBuilder() {
        return useAlternateBuilder ? new JUnit3Builder() : new JUnit4Builder();
    }
}
