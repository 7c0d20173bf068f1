/*
 * Declares the operations of a pool keyed by position string: hand out one loader, several or any,
 * look at one, test and count what a position holds, add, remove and clear loaders there, and be
 * told when a whole ad kind expired.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * A cache pool keyed by position (the high-price pool): take, peek, count and clear its ads.
 */
public interface AdPool extends AdLoaderPool {
    AdLoader obtainLoader(String adPosition, AdLoader allowSameAdLoader, boolean isUseCsjFullScreenGuide, boolean isOnlyFilterCsjFullScreenLoader);

    AdLoader[] obtainLoaders(String adPosition, AdLoader excludeLoader, boolean filterByType);

    AdLoader obtainAnyLoader(String adPosition, boolean isOnlyCsjFilter);

    AdLoader peekLoader(String adPosition);

    boolean hasLoaders(String adPosition);

    int countLoaders(String adPosition, boolean hasCsjFilter);

    void addLoader(String adPosition, AdLoader adLoader);

    void removeLoader(String adPosition, AdLoader adLoader);

    void clearLoaders(String adPosition);

    /** The pool of an ad kind was emptied by expiry. */
    void onPoolExpiredCleared(int adPositionType);
}
