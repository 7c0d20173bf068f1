/*
 * Receives either a typed result on success or an error message on failure.
 */
package unnamed;

public interface ResponseCallback2<T> {
    void onSuccess(T t);

    void onFail(String errorMessage);
}
