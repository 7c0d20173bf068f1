/*
 * Both preload calls mark preloading as started in PreloadManager, then ask for the high-eCPM
 * fill; preloadSetting only records its flag.
 */
package unnamed;

/** The app's preload calls: ad setting, the position ads, the high-eCPM pool. */
public final class AdPreloader {
    private static final AdPreloader INSTANCE = new AdPreloader();
    /** How many high-eCPM pools load at once; the others follow one by one. */
    private static final int HIGH_ECPM_FILL_COUNT = 1;

    private volatile boolean settingPreload;
    private volatile boolean highEcpmPreload;

    public static AdPreloader getInstance() {
        return INSTANCE;
    }

    public void preloadSetting(boolean flag) {
        settingPreload = flag;
    }

    public void preload() {
        PreloadManager.getInstance().setPreloadStarted();
        startHighEcpmFill();
    }

    public void preloadHighEcpm() {
        PreloadManager.getInstance().setPreloadStarted();
        startHighEcpmFill();
    }

    /** The high-eCPM pools are filled once from the first preload on; refills then go by type. */
    private synchronized void startHighEcpmFill() {
        // The check and the set run under the instance lock, so two threads preloading together
        // start one fill, and every later call finds the flag set and does nothing.
        if (!highEcpmPreload) {
            highEcpmPreload = true;
            HighEcpmCacheManager.getInstance().startFill(HIGH_ECPM_FILL_COUNT);
        }
    }
}
