/*
 * A single-method callback that receives one value of type T and returns nothing.
 */
package unnamed;

/** Takes one value. */
public interface ValueConsumer<T> {
    void accept(T value);
}
