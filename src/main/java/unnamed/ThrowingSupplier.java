/*
 * Supplies a value while allowing a declared exception type E.
 */
package unnamed;

public interface ThrowingSupplier<T, E extends Throwable> {
    T get() throws E;
}
