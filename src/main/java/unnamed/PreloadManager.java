/*
 * One shared instance holds a volatile flag that only ever turns true, and starts the bottom ad
 * pools when the batch fill ends.
 */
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

    /**
     * Calling it again has no further effect; no method here clears the flag.
     */
    public void setPreloadStarted() {
        preloadStarted = true;
    }


    /**
     * The high-price pools' batch fill has ended: the bottom pools (served with the same config)
     * fill next. The preload stays started, so the pools' single-type refills go on.
     */
    public void onFillFinished() {
        BottomAdPoolManager.getInstance().start();
    }
}
