/*
 * Names the CSJ source and builds its ad loaders from a position's config item.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;

/**
 * The CSJ (Pangle) ad network as a source of ads.
 */
public class CsjAdSource extends AdConfigHolder {
    public static final String NAME = "CSJ";

    @Override
    public String getSourceName() {
        return NAME;
    }

    /** Its interstitial loader, for positions of that kind. */
    @Override
    public AdLoader createLoader(Context context, PositionConfigBean.PositionConfigItem item, AdListener2 listener,
                                 AdListener params, String sceneAdId) {
        // Only the INTERACTION type gets a loader. Every other type returns null, so callers must
        // handle a null loader for CSJ positions.
        switch (AdSourceType.fromCode(item.getAdType())) {
            case INTERACTION:
                return new CsjInteractionAd(context, this, item, listener, params, sceneAdId);
            default:
                return null;
        }
    }
}
