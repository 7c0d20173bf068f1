/*
 * One callback reports both outcomes, so check success before using data.
 */
package unnamed;

/** Result of a backend call: success, the parsed data (null on failure), the code and message. */
public interface ResponseCallback<T> {
    void onResult(boolean success, T data, String code, String msg);
}
