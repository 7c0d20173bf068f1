/*
 * A function from a primitive double to any result type R.
 */
package unnamed;

/** Maps a double to a value. */
public interface DoubleToRFunction<R> {
    R apply(double value);
}
