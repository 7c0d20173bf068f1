/*
 * A primitive int supplier: each getAsInt call returns an int without boxing.
 */
package unnamed;

/** Supplies ints. */
public interface IntSource {
    int getAsInt();
}
