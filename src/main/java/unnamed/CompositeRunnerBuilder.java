package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * A Runner builder that tries several builders in turn.
 */
public class CompositeRunnerBuilder extends SuiteRunnerBuilder {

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

        List<SuiteRunnerBuilder> builders = Arrays.asList(
                junit3Builder(),
                suiteMethodBuilder(),
                selectBuilder(),
                annotatedBuilder(),
                ignoredBuilder()
        );

        for (SuiteRunnerBuilder each : builders) {
            Runner runner = each.runnerForClassSafely(clazz);

            if (runner != null) {
                return runner;
            }
        }
        return null;
    }

    /**
     * Returns a new {@link SuiteMethodRunnerBuilder}.
     */
    public SuiteMethodRunnerBuilder suiteMethodBuilder() {
        return new SuiteMethodRunnerBuilder(this);
    }

    /**
     * Returns a new {@link IgnoreRunnerBuilder}.
     */
    public IgnoreRunnerBuilder junit3Builder() {
        return new IgnoreRunnerBuilder();
    }

    /**
     * Returns a new {@link AnnotatedRunnerBuilder}.
     */
    public AnnotatedRunnerBuilder annotatedBuilder() {
        return new AnnotatedRunnerBuilder();
    }

    /**
     * Returns a new {@link IgnoredClassRunnerBuilder}.
     */
    public IgnoredClassRunnerBuilder ignoredBuilder() {
        return new IgnoredClassRunnerBuilder();
    }

    /**
     * Returns the kind of builder that will run the tests, according
     * to the attribute used to create the builder
     */
    public SuiteRunnerBuilder selectBuilder() {
        return useAlternateBuilder ? new AlternateRunnerBuilder() : new DefaultRunnerBuilder();
    }
}
