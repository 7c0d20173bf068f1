/*
 * Returns a primitive int, which avoids the boxing of a Function to Integer.
 */
package unnamed;

/** Maps a value to an int. */
public interface ToIntFunction<T> {
    int toInt(T value);
}
