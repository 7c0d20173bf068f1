/*
 * An AdConfigHolder for the Baidu network that builds one loader per position: only feed positions
 * get a BaiduFeedLoader, and every other ad type yields null.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;

/**
 * The Baidu ad network as a source of ads.
 */
public class BaiduAdSource extends AdConfigHolder {
    public static final String NAME = "baidu";

    @Override
    public String getSourceName() {
        return NAME;
    }

    /** Its feed loader, for positions of that kind. */
    @Override
    public AdLoader createLoader(Context context, PositionConfigBean.PositionConfigItem item, AdListener2 listener,
                                 AdListener params, String sceneAdId) {
        switch (AdSourceType.fromCode(item.getAdType())) {
            case FEED:
                return new BaiduFeedLoader(context, this, item, listener, params, sceneAdId);
            default:
                // A null return means this network has no loader for the position's type, so
                // callers have to check for it.
                return null;
        }
    }
}
