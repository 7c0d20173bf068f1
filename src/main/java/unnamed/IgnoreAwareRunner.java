package unnamed;

import java.util.Iterator;
import java.util.List;

import junit.framework.JUnit4TestAdapterCache;

import org.junit.Ignore;
import org.junit.runner.Description;
import org.junit.runner.manipulation.NoTestsRemainException;

public class IgnoreAwareRunner implements Testable, Countable, Executable, Listenable {
    private final JUnit4TestAdapterCache adapterCache;
    private final Class<?> testClass;
    private final Runner runner;

    private boolean isIgnored(Description description) {
        return description.getAnnotation(Ignore.class) != null;
    }

    // Copies the description tree, leaving out every @Ignore'd node
    private Description filterIgnored(Description description) {
        if (isIgnored(description)) {
            return Description.EMPTY;
        }
        Description newDescription = description.childlessCopy();
        Iterator<Description> it = description.getChildren().iterator();
        while (it.hasNext()) {
            Description child = filterIgnored(it.next());
            if (!child.isEmpty()) {
                newDescription.addChild(child);
            }
        }
        return newDescription;
    }

    public IgnoreAwareRunner(Class<?> clazz) {
        this(clazz, JUnit4TestAdapterCache.getDefault());
    }

    @Override
    public int countTestCases() {
        return this.runner.testCount();
    }

    @Override
    public void run(ExecutionRunner runner2) {
        runner2.apply(this.runner);
    }

    @Override
    public void runWithListener(RunListener2 runner) {
        this.runner.run(this.adapterCache.getNotifier(runner, this));
    }

    @Override
    public void filter(Filter filter) throws NoTestsRemainException {
        filter.apply(this.runner);
    }

    public Class<?> getTestClass() {
        return this.testClass;
    }

    public List<Testable> getTestList() {
        return this.adapterCache.asTestList(getDescription());
    }

    @Override
    public Description getDescription() {
        return filterIgnored(this.runner.getDescription());
    }

    @Override
    public String toString() {
        return this.testClass.getName();
    }

    public IgnoreAwareRunner(Class<?> testClass2, JUnit4TestAdapterCache adapterCache2) {
        this.adapterCache = adapterCache2;
        this.testClass = testClass2;
        this.runner = TestBuilder.forClass(testClass2).getRunner();
    }
}
