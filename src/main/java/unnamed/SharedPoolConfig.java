/*
 * A singleton of switches and per-kind settings for ad loading. The shared-pool switch lives in
 * MMKV: setEnabled writes through, restore reads it back with false as the default, and
 * isSharedPoolEnabled reads the same field statically. PoolSetting objects are created lazily for
 * each kind and returned by reference, so callers change them in place.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Whether ads are shared between the positions of one product (the shared pool), as the backend
 * config says; restore reads the last saved switch, reset clears the ads taken since start.
 */
public final class SharedPoolConfig {
    private static final SharedPoolConfig INSTANCE = new SharedPoolConfig();
    private static final String KEY_ENABLED = "shared_pool_enabled";

    private volatile boolean enabled;
    private volatile boolean prepared;
    private volatile int taken;

    private SharedPoolConfig() {
    }

    public static SharedPoolConfig getInstance() {
        return INSTANCE;
    }

    public static boolean isSharedPoolEnabled() {
        return INSTANCE.enabled;
    }

    public void restore() {
        // With no stored value, the switch reads false.
        enabled = MmkvStore.store(SceneAdSdk.getApplication()).decodeBool(KEY_ENABLED, false);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // The field changes at once, and the stored copy is what the next restore reads.
        MmkvStore.store(SceneAdSdk.getApplication()).encode(KEY_ENABLED, enabled);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void prepare() {
        prepared = true;
    }

    /** Preloads into the shared pool only while it is on. */
    public void preload() {
        // With the switch off, nothing is preloaded and AdPreloader is never called.
        if (enabled) AdPreloader.getInstance().preload();
    }

    public void reset() {
        taken = 0;
    }


    /** The load setting of one ad kind: how many strategy levels its loads run. */
    public static class PoolSetting {
        /**
         * Starts at 0 until a caller sets it.
         */
        public int strategyLevel;
    }

    private final Map<String, String> productPositions = new ConcurrentHashMap<>();
    private final Map<Integer, PoolSetting> poolSettings = new ConcurrentHashMap<>();
    private volatile boolean bidCacheEnabled;

    public boolean isProductId(String id) {
        // A null id is answered false up front, since ConcurrentHashMap.containsKey throws on
        // null.
        return id != null && productPositions.containsKey(id);
    }

    public String getPosId(String productId) {
        // Returns null for an unknown product id. A null id would throw in ConcurrentHashMap.get.
        return productPositions.get(productId);
    }

    public PoolSetting getPoolSetting(int adPositionType) {
        // Every call for one type returns the same PoolSetting, so a change to strategyLevel is
        // seen by later callers.
        return poolSettings.computeIfAbsent(adPositionType, k -> new PoolSetting());
    }

    /** The setting of the ad kind of a position, as its config last said. */
    public PoolSetting getPositionSetting(String posId) {
        PositionConfigBean config = AdSdkManager.getPositionConfig(posId);
        // A position with no config falls back to the setting stored under type 0.
        return getPoolSetting(config != null ? config.getAdPositionType() : 0);
    }

    /** Bidding fills go to the cache once a position runs an auto or bid strategy. */
    public void enableBidCache() {
        bidCacheEnabled = true;
    }

    /** Whether CSJ requests carry the waterfall's extra params (primeRit, adloadSeq); nothing turns it on. */
    private volatile boolean extraParamsEnabled;

    public boolean isExtraParamsEnabled() {
        return extraParamsEnabled;
    }

    private volatile boolean directRequest;
    private volatile String adxId;

    /** Whether KuaiShou bids go straight to KuaiShou (JSON, with the adx id) instead of the SDK backend. */
    public boolean isDirectRequest() {
        return directRequest;
    }

    public String getAdxId() {
        return adxId;
    }
}
