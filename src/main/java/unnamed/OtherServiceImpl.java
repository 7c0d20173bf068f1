/*
 * getChannel forwards to SceneAdSdk.getChannel on every call. init from BaseConfig does nothing,
 * so the service answers without being initialised.
 */
package unnamed;

import android.app.Application;

/** OtherService as the SDK serves it through ServiceLocator. */
public class OtherServiceImpl implements OtherService, BaseConfig {
    @Override
    public void init(Application application) {
    }

    @Override
    public String getChannel() {
        return SceneAdSdk.getChannel();
    }
}
