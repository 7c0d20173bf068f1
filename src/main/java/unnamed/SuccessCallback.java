/*
 * Has a single method, so it can be given as a lambda, and it reports only success.
 */
package unnamed;

/** The answer of an in-app purchase call. */
public interface SuccessCallback<T> {
    void onSuccess(T result);
}
