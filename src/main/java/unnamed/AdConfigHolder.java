package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * One ad network as the ad SDK uses it: its name and version (from its registration) and the app
 * ids it was set up with.
 */
public abstract class AdConfigHolder {
    private AdSourceInfo info;
    private String appId;
    private String appKey;
    private boolean ready;

    void attach(AdSourceInfo info) {
        this.info = info;
    }

    /** Sets the network up with the app's ids on it; a source without an app id stays not ready. */
    public void init(Context context, String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
        this.ready = appId != null && !appId.isEmpty();
    }

    public boolean isReady() {
        return ready;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    /** The registered name: "CSJ", "GDT", "KuaiShou", "Sigmob", "baidu". */
    public String getSourceName() {
        return info != null ? info.name : null;
    }

    public String getSourceType() {
        return getSourceName();
    }

    public String getSourceId() {
        return getSourceName();
    }

    public String getPlacementName() {
        return getSourceName();
    }

    public String getVersion() {
        return info != null ? info.versionName : null;
    }

    /** The page the user is on; a network that needs it for its ads keeps it. */
    public void notifyActivity(Activity activity) {
    }
}
