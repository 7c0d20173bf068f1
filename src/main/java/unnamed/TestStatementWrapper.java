/*
 * JUnit method rule that wraps each test statement with overridable hooks, called before the test,
 * on success, on failure and always afterwards. Every hook does nothing by default, so subclasses
 * override only the ones they need.
 */
package unnamed;

import org.junit.rules.MethodRule;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.Statement;
import org.junit.internal.AssumptionViolatedException;

@Deprecated
public class TestStatementWrapper implements MethodRule {

    @Override
    public Statement apply(final Statement base, final FrameworkMethod method, final Object target) {
        try {
            return new Statement() {
                @Override
                public void evaluate() throws Throwable {
                    // beforeTest runs outside the try, so an exception from it skips the test body
                    // and afterTest entirely.
                    beforeTest(method);
                    try {
                        base.evaluate();
                        onSuccess(method);
                    } catch (AssumptionViolatedException e) {
                        throw e;
                    } catch (Throwable e) {
                        onFailure(e, method);
                        throw e;
                    } finally {
                        afterTest(method);
                    }
                }
            };
        } catch (Throwable $ex) {
            throw uncheckedThrow($ex);
        }
    }

    public void onFailure(Throwable e, FrameworkMethod method) {

    }

    public void afterTest(FrameworkMethod method) {

    }

    public void beforeTest(FrameworkMethod method) {

    }

    public void onSuccess(FrameworkMethod method) {

    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException uncheckedThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
