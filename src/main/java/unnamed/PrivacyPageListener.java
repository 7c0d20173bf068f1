/*
 * Extends BaseConfig, so an implementer also supplies init. Each open method gets the Context to
 * start its page from.
 */
package unnamed;

import android.content.Context;

/** Opens the user agreement and privacy policy pages. */
public interface PrivacyPageListener extends BaseConfig {
    void openUserAgreementPage(Context context);

    void openPrivacyPolicyPage(Context context);
}
