package unnamed;

import org.junit.rules.MethodRule;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.Statement;
import org.junit.internal.AssumptionViolatedException;

/**
 * JUnit hooks around each test. Override only the hooks you need; the defaults below do nothing.
 */
@Deprecated
public class TestStatementWrapper implements MethodRule {

    @Override
    public Statement apply(final Statement base, final FrameworkMethod description, final Object target) {
        try {
            return new Statement() {
                @Override
                public void evaluate() throws Throwable {
                    // This runs outside the inner try, so if it throws, neither onFailure nor
                    // afterTest runs.
                    beforeTest(description);
                    try {
                        base.evaluate();
                        onSuccess(description);
                    } catch (AssumptionViolatedException e) {
                        throw e;
                    } catch (Throwable e) {
                        onFailure(e, description);
                        throw e;
                    } finally {
                        afterTest(description);
                    }
                }
            };
        } catch (Throwable $ex) {
            throw uncheckedThrow($ex);
        }
    }

    public void onFailure(Throwable e, FrameworkMethod description) {

    }

    public void afterTest(FrameworkMethod description) {

    }

    public void beforeTest(FrameworkMethod description) {

    }

    public void onSuccess(FrameworkMethod description) {

    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException uncheckedThrow(Throwable thrown) throws T {
        // The cast is unchecked, so the original throwable is thrown unchanged.
        throw (T) thrown;
    }

}
