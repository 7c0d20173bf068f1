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
}
