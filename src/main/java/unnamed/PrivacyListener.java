/*
 * Has a single method, so Java callers can pass a lambda.
 */
package unnamed;

/** Told when the user agrees to the privacy policy. */
public interface PrivacyListener {
    void onAgreed();
}
