/*
 * The base for one ad network. A subclass supplies the source name and overrides init and
 * createLoader; the base init only marks the holder ready, and the base createLoader makes no
 * loader. getSourceType and getVersion both derive from getSourceName, so changing the name
 * changes both.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * One ad network as the SDK core sees it (each network's source extends it): its name, its
 * version, its initialisation with the app's credentials, and the loaders it makes for the ad
 * sources of a position config.
 */
public abstract class AdConfigHolder {
    /**
     * Only init sets this, so a subclass that overrides init without calling super stays not
     * ready.
     */
    private boolean ready;

    /** The network's name as the position configs spell it (adPlatform), e.g. "CSJ", "baidu". */
    public abstract String getSourceName();

    /** The network's name as bidding reports spell it; the source name unless a network differs. */
    public String getSourceType() {
        return getSourceName();
    }

    /** The network SDK's version, as the registry of ad sources has it. */
    public String getVersion() {
        // The version is looked up by source name on every call; nothing is cached here.
        return AdSourceRegistry.getVersionName(getSourceName());
    }

    /** Initialises the network's SDK with the app's credentials for it. */
    public void init(Context context) {
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * A loader for one ad source of a position, or null when this network has no loader for
     * that ad type.
     */
    public AdLoader createLoader(Context context, PositionConfigBean.PositionConfigItem item, AdListener2 listener,
                                 AdListener params, String sceneAdId) {
        return null;
    }

    /** An activity of the app came to the front (some networks need it). */
    public void notifyActivity(Activity activity) {
    }
}
