/*
 * A single callback carries both the outcome code and its message text.
 */
package unnamed;

/** Outcome of a WeChat payment: errCode 0 is paid. */
public interface PayCallback {
    void onPayResult(int errCode, String errMsg);
}
