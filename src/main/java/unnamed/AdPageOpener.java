/*
 * One call opens the page and reports its close through callback.
 */
package unnamed;

import android.app.Activity;

/** Opens the SDK's ad page (found through ServiceLocator). */
public interface AdPageOpener extends BaseConfig {
    void openAdPage(Activity activity, boolean flag, AdShowCallback callback);
}
