/*
 * Function turning a value of type T into a long.
 */
package unnamed;

public interface ToLongFunction<T> {
    long toLong(T value);
}
