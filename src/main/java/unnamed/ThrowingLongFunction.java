/*
 * Takes a primitive long, which avoids boxing, and may throw E.
 */
package unnamed;

/** Long function that may throw. */
public interface ThrowingLongFunction<R, E extends Throwable> {
    R apply(long value) throws E;
}
