/*
 * Lets a lambda throw a checked exception of type E, which test declares.
 */
package unnamed;

/** Double predicate that may throw. */
public interface ThrowingDoublePredicate<E extends Throwable> {
    boolean test(double value) throws E;
}
