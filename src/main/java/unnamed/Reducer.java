/*
 * With three type parameters, both inputs and the result may differ in type.
 */
package unnamed;

/** Combines two values into a result. */
public interface Reducer<T, U, R> {
    R apply(T first, U second);
}
