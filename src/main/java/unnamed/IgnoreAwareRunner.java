/*
 * Wraps a JUnit 4 test class as a JUnit 3 Test, so it can sit in a JUnit 3 suite, while hiding
 * @Ignore'd tests from the description it reports. The constructor builds one runner through
 * Request.classWithoutSuiteMethod. Counting, sorting, filtering and running all delegate to that
 * runner, while getDescription and getTestList pass its description through filterIgnored first.
 */
package unnamed;

import junit.framework.Test;
import junit.framework.TestResult;
import org.junit.runner.Describable;
import org.junit.runner.Request;
import org.junit.runner.Runner;
import org.junit.runner.manipulation.Filter;
import org.junit.runner.manipulation.Filterable;
import org.junit.runner.manipulation.Sortable;
import org.junit.runner.manipulation.Sorter;
import java.util.Iterator;
import java.util.List;

import junit.framework.JUnit4TestAdapterCache;

import org.junit.Ignore;
import org.junit.runner.Description;
import org.junit.runner.manipulation.NoTestsRemainException;

public class IgnoreAwareRunner implements Test, Filterable, Sortable, Describable {
    private final JUnit4TestAdapterCache adapterCache;
    private final Class<?> testClass;
    private final Runner runner;

    private boolean isIgnored(Description description) {
        return description.getAnnotation(Ignore.class) != null;
    }

    // Copies the description tree, leaving out every @Ignore'd node
    private Description filterIgnored(Description description) {
        if (isIgnored(description)) {
            // An ignored node drops its whole subtree. Returning EMPTY lets the parent's isEmpty
            // check skip it.
            return Description.EMPTY;
        }
        // childlessCopy keeps this node's name and annotations but no children, so only the
        // children that survive filtering are added back below.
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
    public void sort(Sorter sorter) {
        sorter.apply(this.runner);
    }

    @Override
    public void run(TestResult result) {
        this.runner.run(this.adapterCache.getNotifier(result, null));
    }

    @Override
    public void filter(Filter filter) throws NoTestsRemainException {
        filter.apply(this.runner);
    }

    public Class<?> getTestClass() {
        return this.testClass;
    }

    public List<Test> getTestList() {
        // Built from the filtered description, so ignored tests never appear in this list.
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
        // classWithoutSuiteMethod disregards any static suite() method, so the runner is built
        // from the class itself.
        this.runner = Request.classWithoutSuiteMethod(testClass2).getRunner();
    }
}
