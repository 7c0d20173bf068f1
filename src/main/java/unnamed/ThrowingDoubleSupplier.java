/*
 * Supplies a double and may throw the exception type E.
 */
package unnamed;

public interface ThrowingDoubleSupplier<E extends Throwable> {

    double getAsDouble() throws E;
}
