/*
 * An instance front over SceneAdSdk's static getters. Each call reads SceneAdSdk afresh and caches
 * nothing.
 */
package unnamed;

/** SDK facts for the app: version, product, channel. */
public final class SdkHelper {
    private static final SdkHelper INSTANCE = new SdkHelper();

    public static SdkHelper getInstance() {
        return INSTANCE;
    }

    public String getVersionName() {
        return SceneAdSdk.getVersionName();
    }

    public String getProductId() {
        return SceneAdSdk.getProductId();
    }

    public String getChannel() {
        return SceneAdSdk.getChannel();
    }
}
