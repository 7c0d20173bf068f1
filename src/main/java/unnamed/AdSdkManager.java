/*
 * A static holder. init clears the position configs and asks AdConfigManager to load the global
 * config asynchronously, logging only a failure, and start sets the flag that isStarted reads.
 * Position configs are saved and read by id, and the high-price pool config is one volatile field
 * that each save replaces.
 */
package unnamed;

import android.app.Application;

import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The ad SDK's position configs (by position id), as the backend served them. */
public final class AdSdkManager {
    private static final Map<String, PositionConfigBean> positionConfigs = new ConcurrentHashMap<>();
    private static volatile boolean started;

    private AdSdkManager() {
    }

    /** Starts afresh: no position configs, and the global ad config fetched from the backend and kept. */
    public static void init() {
        // The configs are cleared before the load starts, so configs saved earlier are gone even
        // if the load then fails.
        positionConfigs.clear();
        AdConfigManager.getInstance(getApplication()).loadConfig(new ResponseCallback2<AdConfig>() {
            @Override
            public void onSuccess(AdConfig config) {
                // kept by AdConfigManager (getAdConfig)
            }

            @Override
            public void onFail(String errorMessage) {
                Logger2.warn(null, "ad config fail " + errorMessage);
            }
        });
    }

    public static void start() {
        started = true;
    }

    public static boolean isStarted() {
        return started;
    }

    public static Application getApplication() {
        return SceneAdSdk.getApplication();
    }

    public static PositionConfigBean getPositionConfig(String positionId) {
        // Null is answered here because ConcurrentHashMap.get throws NullPointerException on a
        // null key.
        return positionId == null ? null : positionConfigs.get(positionId);
    }

    public static void savePositionConfig(String positionId, PositionConfigBean config) {
        // A null id or config throws NullPointerException, because ConcurrentHashMap takes no null
        // keys or values; a second save under the same id replaces the first.
        positionConfigs.put(positionId, config);
    }

    /** The last global ad config the backend gave, or null before one came. */
    public static AdConfig getAdConfig() {
        return AdConfigManager.getAdConfig();
    }

    private static volatile HighEcpmPositionConfigBean highEcpmConfig;

    /** The last high-price pool config the backend gave, or null before one came. */
    public static HighEcpmPositionConfigBean getHighEcpmConfig() {
        return highEcpmConfig;
    }

    public static void saveHighEcpmConfig(HighEcpmPositionConfigBean config) {
        highEcpmConfig = config;
    }
}
