/*
 * Reports a purchase failure as one integer code plus a readable message.
 */
package unnamed;

/** The failure of an in-app purchase call: a code and a message. */
public interface ErrorCallback {
    void onError(int code, String msg);
}
