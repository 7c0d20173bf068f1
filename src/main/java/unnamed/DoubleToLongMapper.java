/*
 * A primitive function from a double to a long, without boxing.
 */
package unnamed;

/** Maps a double to a long. */
public interface DoubleToLongMapper {
    long map(double value);
}
