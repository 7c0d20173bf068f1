/*
 * Two separate methods, so an implementer handles agreement and refusal apart.
 */
package unnamed;

/** The app's answer to the SDK's privacy policy dialog. */
public interface PrivacyPolicyListener {
    void onAgree();

    void onDisagree();
}
