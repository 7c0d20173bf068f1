/*
 * An eager singleton that reads each value again from SceneAdSdk or OaidRequester on every call
 * and caches none of them. The WeChat app id it hands out is the SDK's app key.
 */
package unnamed;

/** The account and device values the WeChat mini programs are opened with. */
public final class GameAccountManager {
    private static final GameAccountManager INSTANCE = new GameAccountManager();

    private GameAccountManager() {
    }

    public static GameAccountManager getInstance() {
        return INSTANCE;
    }

    public String getWxAppId() {
        return SceneAdSdk.getAppKey();
    }

    public String getDeviceId() {
        return SceneAdSdk.getDeviceId(SceneAdSdk.getApplication());
    }

    public String getOaid() {
        return OaidRequester.getInstance(SceneAdSdk.getApplication()).getOaid();
    }
}
