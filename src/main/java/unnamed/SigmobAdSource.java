/*
 * Holds the network's app id and key and turns ad positions into its loaders. The three-argument
 * init stores the credentials given to it and then runs the shared init. init(Context) falls back
 * to the SDK config when no credentials were given. createLoader maps the position's ad type code
 * to a reward-video or interstitial loader and hands each loader this source so it can read the
 * credentials.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;

/**
 * The Sigmob ad network as a source of ads. Its app id and app key go with its S2S bid requests
 * and encrypt the prices of its bid notices.
 */
public class SigmobAdSource extends AdConfigHolder {
    public static final String NAME = "Sigmob";

    private String appId;
    private String appKey;

    @Override
    public String getSourceName() {
        return NAME;
    }

    /** Initialises the network with the app's Sigmob credentials. */
    public void init(Context context, String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
        init(context);
    }

    /** Initialises the network with the Sigmob credentials of the SDK's params when none were given. */
    @Override
    public void init(Context context) {
        YGSdkParams params = SceneAdSdk.getConfig();
        // Credentials given earlier win: the config is read only while appId is still null and a
        // config exists, and appKey is taken together with appId.
        if (appId == null && params != null) {
            appId = params.getSigmobAppId();
            appKey = params.getSigmobAppKey();
        }
        super.init(context);
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    /** Its reward-video and interstitial loaders, by the kind of the position. */
    @Override
    public AdLoader createLoader(Context context, PositionConfigBean.PositionConfigItem item, AdListener2 listener,
                                 AdListener params, String sceneAdId) {
        switch (AdSourceType.fromCode(item.getAdType())) {
            case REWARD_VIDEO:
                return new SigmobRewardVideoLoader(context, this, item, listener, params, sceneAdId);
            case INTERACTION:
                return new SigmobInterstitialLoader(context, this, item, listener, params, sceneAdId);
            default:
                // Any other ad type yields null, so callers must be ready for no loader.
                return null;
        }
    }
}
