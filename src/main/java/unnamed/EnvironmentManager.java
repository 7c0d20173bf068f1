/*
 * A singleton whose isTestMode returns SceneAdSdk.isStatusReady, read fresh on every call.
 */
package unnamed;

/** Which backend environment the app runs against: the test hosts while the SDK's net mode is set. */
public final class EnvironmentManager {
    private static final EnvironmentManager INSTANCE = new EnvironmentManager();

    private EnvironmentManager() {
    }

    public static EnvironmentManager getInstance() {
        return INSTANCE;
    }

    public boolean isTestMode() {
        return SceneAdSdk.isStatusReady();
    }
}
