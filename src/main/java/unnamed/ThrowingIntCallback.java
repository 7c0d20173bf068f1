/*
 * Int callback that may throw the declared exception type.
 */
package unnamed;

public interface ThrowingIntCallback<E extends Throwable> {
    void accept(int number) throws E;
}
