/*
 * Declares the operations of a pool keyed by ad kind: fetch or get one ad, query one or several
 * against the loader in use, find one for a placement, add, update and merge ads in, count and
 * test them, clear a key, and read the cached items, all pools or a text dump;
 * shouldClearOnConfigChange tells whether a config change should empty it.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/**
 * A cache pool keyed by ad kind (the bottom pool): query its ads against the one in use, count,
 * dump and clear them.
 */
public interface AdPoolApi extends AdLoaderPool {
    AdLoader fetchBottomAd(String type);

    AdLoader getBottomAd(String key);

    AdLoader queryBottomAd(String key, AdLoader currentLoader, boolean immediatelyContinue);

    AdLoader[] queryBottomAds(String key, AdLoader currentLoader, boolean immediatelyContinue);

    AdLoader findLoader(String poolKey, String currentADPlacementId, int adPositionType);

    boolean shouldClearOnConfigChange();

    int getAdCount(String key, boolean outdatedAllow);

    boolean hasCachedAd(String type, boolean first);

    void mergeFrom(String poolKey, AdLoaderPool prepared);

    void addAd(String poolKey, AdLoader adLoader);

    void addToPool(String poolKey, AdLoader adLoader);

    void updateAd(String poolKey, AdLoader adLoader);

    /** The pool of an ad kind was emptied by expiry. */
    void onPoolExpired(int adPositionType);

    void clear(String key);

    Set<CachedAdItem> getCachedAds(String key, boolean getExpiredData);

    Collection<? extends SortedSet<CachedAdItem>> getAllPools();

    String dumpPool(String key);

    Set<CachedAdItem> getPoolAds(String key);
}
