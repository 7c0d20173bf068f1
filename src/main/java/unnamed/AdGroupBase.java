package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * A group of loaders that load one position together (a waterfall tier or a bidding group).
 */
public abstract class AdGroupBase {

    /** A loader of this group loaded its ad. */
    public void onLoadSucceeded(AdLoader loader) {
        onAdLoaded2(loader);
    }

    /** A loader of this group failed to load. */
    public void onLoadFailed(AdLoader loader) {
        onAdFailed2(loader);
    }

    public void onAdLoaded2(AdLoader loader) {
    }

    public void onAdFailed2(AdLoader loader) {
    }

    // --- ads-sources: members SigmobBidAdapter calls ---
    /** Set by the group once it has settled its result (a winner or no fill). */
    protected boolean completed;

    public boolean isCompleted() {
        return completed;
    }
}
