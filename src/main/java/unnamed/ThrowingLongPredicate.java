/*
 * A long predicate whose test may throw a checked exception of type E.
 */
package unnamed;

public interface ThrowingLongPredicate<E extends Throwable> {
    boolean test(long value) throws E;
}
