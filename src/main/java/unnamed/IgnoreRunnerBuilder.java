package unnamed;

import org.junit.internal.builders.IgnoredClassRunner;
import org.junit.runner.Runner;
import org.junit.runners.model.RunnerBuilder;
import org.junit.Ignore;

/**
 * Builds a runner only for test classes annotated with {@link Ignore}.
 */
public class IgnoreRunnerBuilder extends RunnerBuilder {
    /**
     *
     * @param testClass class to be run
     * @return an {@link IgnoredClassRunner} if the class is annotated with {@link Ignore}, otherwise null
     */
    @Override
    public Runner runnerForClass(Class<?> testClass) {
        Ignore annotation = testClass.getAnnotation(Ignore.class);

        if (annotation != null) {
            return new IgnoredClassRunner(testClass);
        }

        // Null means this builder supplies no runner for classes without @Ignore.
        return null;
    }
}
