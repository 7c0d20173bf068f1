package unnamed;

/** Whether the app started the ad preload. */
public final class PreloadManager {
    private static final PreloadManager INSTANCE = new PreloadManager();

    private volatile boolean preloadStarted;

    public static PreloadManager getInstance() {
        return INSTANCE;
    }

    public boolean isPreloadStarted() {
        return preloadStarted;
    }

    public void setPreloadStarted() {
        preloadStarted = true;
    }

    // --- adgroups: members HighEcpmCacheManager calls ---

    /** The high-price pools' batch fill has ended; a later retry must not start filling again. */
    public void onFillFinished() {
        preloadStarted = false;
    }
}
