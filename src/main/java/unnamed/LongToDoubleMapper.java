/*
 * A single-method interface turning one long value into a double.
 */
package unnamed;

/** Maps a long to a double. */
public interface LongToDoubleMapper {
    double apply(long value);
}
