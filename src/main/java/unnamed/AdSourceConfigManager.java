/*
 * One shared instance whose getter hands out the live concurrent map itself, not a copy, so a
 * caller's puts and removes change what every reader sees; null keys and values are rejected.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The ad sources' ids served by the backend, by upper-case source name. */
public final class AdSourceConfigManager {
    private static final AdSourceConfigManager INSTANCE = new AdSourceConfigManager();

    private final Map<String, AdSourceIDConfig> configs = new ConcurrentHashMap<>();

    public static AdSourceConfigManager getInstance() {
        return INSTANCE;
    }

    public Map<String, AdSourceIDConfig> getAdSourceIdConfigs() {
        return configs;
    }
}
