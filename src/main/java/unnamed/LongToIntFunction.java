/*
 * Function from a long to an int.
 */
package unnamed;

public interface LongToIntFunction {
    int apply(long value);
}
