/*
 * Functional interface that reduces a value of type T to a double measure.
 */
package unnamed;

public interface DoubleMapper<T> {
    double measure(T t);
}
