/*
 * Maps an int value to a double through one convert method.
 */
package unnamed;

public interface DoubleConverter {
    double convert(int value);
}
