/*
 * A supplier of primitive doubles, with no boxing on each call.
 */
package unnamed;

/** Supplies doubles. */
public interface DoubleProvider {
    double getAsDouble();
}
