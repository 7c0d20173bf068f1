/*
 * A JUnit Statement that rethrows the Throwable given at construction each time it is evaluated.
 */
package unnamed;

import org.junit.runners.model.Statement;

public class ThrowingStatement extends Statement {
    private final Throwable fError;

    public ThrowingStatement(Throwable t) {
        fError = t;
    }

    @Override
    public void evaluate() throws Throwable {
        throw fError;
    }
}
