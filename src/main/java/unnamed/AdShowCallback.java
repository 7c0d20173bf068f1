/*
 * Its one method receives whether the closed page counts as rewarded.
 */
package unnamed;

/** Told when an ad page opened by the SDK closes. */
public interface AdShowCallback {
    void onClose(boolean rewarded);
}
