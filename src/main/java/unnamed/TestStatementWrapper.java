package unnamed;

import org.junit.internal.AssumptionViolatedException;

/**
 * JUnit hooks around each test. Override only the hooks you need; the defaults below do nothing.
 */
@Deprecated
public class TestStatementWrapper implements StatementRule {

    @Override
    public Statement apply(final Statement base, final Description2 description, final Object target) {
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

    public void onFailure(Throwable e, Description2 description) {

    }

    public void afterTest(Description2 description) {

    }

    public void beforeTest(Description2 description) {

    }

    public void onSuccess(Description2 description) {

    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException uncheckedThrow(Throwable thrown) throws T {
        // The cast is unchecked, so the original throwable is thrown unchanged.
        throw (T) thrown;
    }

}
