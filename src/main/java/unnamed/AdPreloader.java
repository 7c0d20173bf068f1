package unnamed;

/** The app's preload calls: ad setting, the position ads, the high-eCPM pool. */
public final class AdPreloader {
    private static final AdPreloader INSTANCE = new AdPreloader();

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
    }

    public void preloadHighEcpm() {
        highEcpmPreload = true;
        PreloadManager.getInstance().setPreloadStarted();
    }

    public boolean isHighEcpmPreload() {
        return highEcpmPreload;
    }
}
