/*
 * The exception type is a type parameter, so a caller has to handle only E.
 */
package unnamed;

/** Function that may throw. */
public interface ThrowingFunction<T, R, E extends Throwable> {
    R apply(T value) throws E;
}
