/*
 * Callback receiving an index together with a double and a long value.
 */
package unnamed;

public interface DoubleLongConsumer {
    void accept(int index, double one, long two);
}
