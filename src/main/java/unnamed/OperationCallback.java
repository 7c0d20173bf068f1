/*
 * A receiver gets either onResult with the blocked flag or onFail.
 */
package unnamed;

/** The answer of the app-usable check: blocked or not, or a failure. */
public interface OperationCallback {
    void onResult(boolean blocked);

    void onFail();
}
