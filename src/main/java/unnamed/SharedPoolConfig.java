package unnamed;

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
        enabled = MmkvStore.store(SceneAdSdk.getApplication()).decodeBool(KEY_ENABLED, false);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        MmkvStore.store(SceneAdSdk.getApplication()).encode(KEY_ENABLED, enabled);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void prepare() {
        prepared = true;
    }

    public boolean isPrepared() {
        return prepared;
    }

    /** Preloads into the shared pool only while it is on. */
    public void preload() {
        if (enabled) AdPreloader.getInstance().preload();
    }

    public void reset() {
        taken = 0;
    }

    // --- ads-sources: members the network loaders and bidding clients call ---
    /** Switches of the backend's global config for the networks; the config sets them. */
    private volatile boolean extraParamsEnabled;

    /** Whether CSJ requests carry the waterfall's extra params (primeRit, adloadSeq). */
    public boolean isExtraParamsEnabled() {
        return extraParamsEnabled;
    }

    public void setExtraParamsEnabled(boolean extraParamsEnabled) {
        this.extraParamsEnabled = extraParamsEnabled;
    }
}
