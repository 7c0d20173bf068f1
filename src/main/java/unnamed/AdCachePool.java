/*
 * Holds loaded ad loaders for later use in concurrent sorted sets, one per string key, each kept
 * in CachedAdItem's own order. Writes go through addItem, which ignores nulls and loaders already
 * present and stamps the key on the loader. Reads first run dropExpired, which removes and
 * destroys expired items, and then return TreeSet copies. Taking walks a set in order and keeps
 * the first one or two loaders that accepts lets through, removing only the first when the request
 * says so. Four singleton pools and per-key factories give the app its named pools.
 */
package unnamed;

import android.text.TextUtils;

import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * Loaded ads kept for later shows, in sets keyed by pool key, best price first. Expired ads
 * (see {@link CachedAdItem#isExpired}) are dropped whenever a set is read; when that empties a
 * set, {@link #onPoolExpired(int)} hears of it with the ad kind, so the pool can be refilled.
 * The subclasses name the same operations in their own words; each pair below is one operation.
 */
public abstract class AdCachePool implements AdLoaderPool {
    /**
     * The pool's name; the factories build per-key names from it, e.g. createNormalPool("p1") gets
     * NORMAL_POOL's tag followed by "_p1".
     */
    protected String tag = "ygsdk_AD_CACHE";
    /**
     * Maps each key to its set; computeIfAbsent creates a set atomically, and the skip-list sets
     * can be iterated while other threads add or remove.
     */
    protected final ConcurrentHashMap<String, ConcurrentSkipListSet<CachedAdItem>> poolMap = new ConcurrentHashMap<>();
    /** The same map as poolMap. */
    protected final ConcurrentHashMap<String, ConcurrentSkipListSet<CachedAdItem>> pools = poolMap;

    protected AdCachePool() {
    }

    protected AdCachePool(String tag) {
        this.tag = tag;
    }

    // ---- what a pool does when expiry empties one of its sets ----

    public void onPoolExpired(int adPositionType) {
        // By default this only forwards to onPoolExpiredCleared, which does nothing here, so a
        // subclass may override either one.
        onPoolExpiredCleared(adPositionType);
    }

    public void onPoolExpiredCleared(int adPositionType) {
    }

    /** Moves the ads a worker prepared under key into this pool. */
    public void recyclePool(String key, AdLoaderPool prepared) {
        // There is nothing to move from null or from this pool itself; the source pool's items are
        // not removed by this method.
        if (prepared == null || prepared == this) {
            return;
        }
        Set<CachedAdItem> items = prepared.getLoadersByAdPosition(key);
        if (items != null) {
            for (CachedAdItem item : items) {
                putLoader(key, item.adLoader);
            }
        }
    }

    // ---- AdLoaderPool, with the key as given ----

    @Override
    public void linkSubPool(String key, AdLoaderPool sub) {
        // This copies the sub pool's valid ads under the same key once; later changes in the sub
        // pool are not followed.
        putSubPool(key, sub.getLoadersByAdPosition(key));
    }

    @Override
    public String getPoolKey(String key) {
        // The mapping is the identity: this pool stores under the caller's key unchanged.
        return key;
    }

    @Override
    public Collection<? extends SortedSet<CachedAdItem>> getSortedLoaders() {
        return getAllPools();
    }

    @Override
    public Set<CachedAdItem> getLoadersByAdPosition(String key) {
        return getItems(key);
    }

    @Override
    public Set<CachedAdItem> getLoadersByAdPositionFiltered(String key, boolean onlyCsj) {
        return getItemsFiltered(key, onlyCsj);
    }

    @Override
    public void putLoader(String key, AdLoader loader) {
        addItem(key, loader);
    }

    @Override
    public AdLoader pollLoader(String key, String strategyType, int retryCount) {
        return pollItem(key, strategyType, retryCount);
    }

    // ---- storage ----

    protected void addItem(String key, AdLoader loader) {
        // A null loader or key is ignored; ConcurrentHashMap would throw on a null key anyway.
        if (loader == null || key == null) {
            return;
        }
        ConcurrentSkipListSet<CachedAdItem> set = poolMap.computeIfAbsent(key, k -> new ConcurrentSkipListSet<>());
        // The scan compares loader identity, so adding the same loader twice keeps a single item.
        for (CachedAdItem item : set) {
            if (item.adLoader == loader) {
                return;
            }
        }
        // The loader records its cache key before it becomes visible in the set.
        loader.setCacheKey(key);
        set.add(new CachedAdItem(loader));
    }

    protected void addByKey(String key, AdLoader loader) {
        addItem(key, loader);
    }

    /** Re-sorts a loader whose price changed. */
    protected void updateByKey(String key, AdLoader loader) {
        // Removing and re-adding builds a fresh CachedAdItem that the set places by its current
        // values; a sorted set does not move an element whose values change in place.
        removeItem(key, loader);
        addItem(key, loader);
    }

    protected void removeItem(String key, AdLoader loader) {
        ConcurrentSkipListSet<CachedAdItem> set = poolMap.get(key);
        if (set != null) {
            // Items are matched by loader identity, and a missing key or loader changes nothing.
            set.removeIf(item -> item.adLoader == loader);
        }
    }

    protected void putSubPool(String key, Set<CachedAdItem> items) {
        if (items == null) {
            return;
        }
        for (CachedAdItem item : items) {
            addItem(key, item.adLoader);
        }
    }

    protected void putAllByKey(String key, Set<CachedAdItem> items) {
        putSubPool(key, items);
    }

    protected void clearItems(String key) {
        // The whole set leaves the map before its loaders are destroyed, so no later read of this
        // key finds them.
        ConcurrentSkipListSet<CachedAdItem> set = poolMap.remove(key);
        if (set != null) {
            for (CachedAdItem item : set) {
                item.adLoader.destroy();
            }
        }
    }

    protected void clearByKey(String key) {
        clearItems(key);
    }

    // ---- reads ----

    /** The valid ads under key, expired ones dropped first. */
    protected Set<CachedAdItem> getItems(String key) {
        return listAdsByKey(key, false);
    }

    protected Set<CachedAdItem> getAdsByKey(String key) {
        return getItems(key);
    }

    /**
     * Returns a TreeSet copy that callers may change without touching the pool; an unknown key
     * gives an empty set, never null, and includeExpired skips pruning so expired items are
     * counted too.
     */
    protected Set<CachedAdItem> listAdsByKey(String key, boolean includeExpired) {
        ConcurrentSkipListSet<CachedAdItem> set = poolMap.get(key);
        if (set == null) {
            return new TreeSet<>();
        }
        if (includeExpired) {
            return new TreeSet<>(set);
        }
        // Pruning destroys expired loaders and may fire onPoolExpired, even though this is only a
        // read.
        dropExpired(set);
        return new TreeSet<>(set);
    }

    protected Set<CachedAdItem> getItemsFiltered(String key, boolean onlyCsj) {
        Set<CachedAdItem> items = getItems(key);
        if (onlyCsj) {
            // Only the copy is filtered, e.g. a copy of three ads of which isCsj accepts one
            // shrinks to that one.
            items.removeIf(item -> !isCsj(item.adLoader));
        }
        return items;
    }

    protected boolean hasItems(String key) {
        return !getItems(key).isEmpty();
    }

    protected boolean hasCachedAdByKey(String key, boolean includeExpired) {
        return !listAdsByKey(key, includeExpired).isEmpty();
    }

    protected int countItems(String key, boolean onlyCsj) {
        return getItemsFiltered(key, onlyCsj).size();
    }

    protected int getAdCountByKey(String key, boolean includeExpired) {
        return listAdsByKey(key, includeExpired).size();
    }

    public Collection<? extends SortedSet<CachedAdItem>> getAllPools() {
        // Unlike the other reads, this hands out the live sets after pruning each one, so a caller
        // that changes them changes the pool.
        List<SortedSet<CachedAdItem>> all = new ArrayList<>();
        for (ConcurrentSkipListSet<CachedAdItem> set : poolMap.values()) {
            dropExpired(set);
            all.add(set);
        }
        return all;
    }

    protected Collection<? extends SortedSet<CachedAdItem>> collectPools() {
        return getAllPools();
    }

    // ---- taking ----

    /** The best ad the request allows, removed from the pool when it asks so. */
    protected AdLoader takeLoader(AdFetchRequest request) {
        // takeLoaders always returns two slots, so [0] exists; it is null when nothing matched.
        return takeLoaders(request)[0];
    }

    protected AdLoader pickAd(AdFetchRequest request) {
        return takeLoader(request);
    }

    /**
     * The best two ads the request allows (either may be null). Only the first is removed when
     * the request asks so; the second is the runner-up and stays.
     */
    protected AdLoader[] takeLoaders(AdFetchRequest request) {
        // found never exceeds 2, because the loop breaks on the second hit.
        AdLoader[] result = new AdLoader[2];
        ConcurrentSkipListSet<CachedAdItem> set = poolMap.get(request.key);
        if (set == null) {
            return result;
        }
        dropExpired(set);
        int found = 0;
        // Iteration follows the set's order, so the first accepted item is the best by that order,
        // e.g. with items A, B, C where A is the reference loader the result is [B, C].
        for (CachedAdItem item : set) {
            if (!accepts(request, item.adLoader)) {
                continue;
            }
            result[found++] = item.adLoader;
            if (found == 2) {
                break;
            }
        }
        // Only result[0] is ever removed; the runner-up stays, and nothing is removed when no ad
        // matched.
        if (result[0] != null && request.removeFromPool) {
            removeItem(request.key, result[0]);
        }
        return result;
    }

    protected AdLoader[] pickAds(AdFetchRequest request) {
        return takeLoaders(request);
    }

    /** Takes the best valid ad under key. */
    protected AdLoader pollItem(String key, String strategyType, int retryCount) {
        // This is takeLoader with no filters, so the first valid ad in order is taken out.
        return takeLoader(AdFetchRequest.Builder.create(key).setRemoveFromPool(true).build());
    }

    /** The best valid ad under key of another code position than the one in use, left in the pool. */
    protected AdLoader findLoaderByKey(String key, String currentPlacementId, int adPositionType) {
        // It iterates a pruned copy, so the loader returned is left in the pool.
        for (CachedAdItem item : getItems(key)) {
            AdLoader loader = item.adLoader;
            if (currentPlacementId != null && currentPlacementId.equals(loader.getPositionId())) {
                continue;
            }
            // A type of 0 or less on either side skips the type check, e.g. when asked for 2 a
            // loader of type 0 passes and one of type 3 is skipped.
            if (adPositionType > 0 && loader.getPositionType() > 0 && loader.getPositionType() != adPositionType) {
                continue;
            }
            return loader;
        }
        return null;
    }

    /**
     * The checks run in order and any failure rejects: the reference loader itself, a price not
     * above the reference when compareEcpm is set, then the full-screen, source name, type and
     * position id filters; a filter left unset lets everything through.
     */
    private boolean accepts(AdFetchRequest request, AdLoader loader) {
        AdLoader reference = request.referenceLoader;
        if (loader == reference) {
            return false;
        }
        // Equal prices are rejected, e.g. with a reference at 10.0 a candidate at 10.0 fails and
        // one at 10.5 passes; with no reference there is no price floor.
        if (request.compareEcpm && reference != null && loader.getEcpm() <= reference.getEcpm()) {
            return false;
        }
        if (request.onlyCsjFullScreenLoader && !(isCsj(loader) && loader.getSourceType() == AdSourceType.FULL_VIDEO)) {
            return false;
        }
        // Source names must match exactly, case included.
        if (request.sourceFilter != null && !request.sourceFilter.equals(loader.getSourceName())) {
            return false;
        }
        // Comparing the Integer with an int unboxes it, and the null check before it guards that.
        if (request.typeFilter != null && loader.getPositionType() != request.typeFilter) {
            return false;
        }
        return request.positionId == null || request.positionId.equals(loader.getPositionId());
    }

    /**
     * TextUtils.equals handles null, so a loader with no source name simply does not match.
     */
    private static boolean isCsj(AdLoader loader) {
        return TextUtils.equals("CSJ", loader.getSourceName());
    }

    /** Drops and destroys the expired ads of a set; tells the pool when that empties it. */
    private void dropExpired(ConcurrentSkipListSet<CachedAdItem> set) {
        // -1 means nothing has expired yet; after the loop it holds the position type of the last
        // expired loader seen.
        int expiredType = -1;
        Iterator<CachedAdItem> it = set.iterator();
        while (it.hasNext()) {
            CachedAdItem item = it.next();
            if (item.isExpired()) {
                it.remove();
                expiredType = item.adLoader.getPositionType();
                item.adLoader.destroy();
            }
        }
        // The callback fires only when this pass removed something and left the set empty; a set
        // that was already empty, or one that still holds valid ads, stays silent.
        if (expiredType >= 0 && set.isEmpty()) {
            onPoolExpired(expiredType);
        }
    }

    // The app-wide pools: normal (by position), shared (by ad kind, across the positions of a
    // product), high-price (by ad kind) and bottom (by ad kind); and the prepared pool a worker
    // fills before its ads move into one of those (recyclePool).

    private static final AdCachePool NORMAL_POOL = new AdCachePool("ygsdk_AD_CACHE_NORMAL") {
    };
    /**
     * Each singleton is an empty anonymous subclass because the class is abstract, and each has
     * its own map, so the four pools never share ads.
     */
    private static final AdCachePool SHARE_POOL = new AdCachePool("ygsdk_AD_CACHE_SHARE") {
    };
    private static final AdCachePool HIGH_ECPM_POOL = new AdCachePool("ygsdk_AD_CACHE_HIGH") {
    };
    private static final AdCachePool BOTTOM_POOL = new AdCachePool("ygsdk_AD_CACHE_BOTTOM") {
    };

    public static AdCachePool normalPool() {
        return NORMAL_POOL;
    }

    public static AdCachePool sharePool() {
        return SHARE_POOL;
    }

    public static AdCachePool highEcpmPool() {
        return HIGH_ECPM_POOL;
    }

    public static AdCachePool bottomPool() {
        return BOTTOM_POOL;
    }

    /**
     * Every call returns a new pool; nothing is cached per key.
     */
    public static AdLoaderPool createNormalPool(String key) {
        return new AdCachePool(NORMAL_POOL.tag + "_" + key) {
        };
    }

    public static AdLoaderPool createHighEcpmPool(String key) {
        return new AdCachePool(HIGH_ECPM_POOL.tag + "_" + key) {
        };
    }

    public static AdLoaderPool createBottomPool(String key) {
        return new AdCachePool(BOTTOM_POOL.tag + "_" + key) {
        };
    }

    /**
     * A null key returns null before any lookup; otherwise this returns the first valid ad in the
     * set's order, removed when remove is true.
     */
    private AdLoader best(String key, boolean remove) {
        if (key == null) {
            return null;
        }
        return takeLoader(AdFetchRequest.Builder.create(key).setRemoveFromPool(remove).build());
    }

    public AdLoader getCacheLoader(String key, boolean remove) {
        return best(key, remove);
    }

    public AdLoader peekCacheLoader(String key) {
        return best(key, false);
    }

    public void addCacheLoader(String key, AdLoader loader) {
        if (loader != null) {
            // The loader is marked even when putLoader then drops it as a duplicate or because the
            // key is null.
            loader.markCached();
        }
        putLoader(key, loader);
    }

    public AdLoader getHighEcpmLoader(String key, boolean remove) {
        return best(key, remove);
    }

    public void addHighEcpmLoader(String key, AdLoader loader) {
        if (loader != null) {
            // Both flags are set before the add, with the same caveat as addCacheLoader.
            loader.setHighPricePool(true);
            loader.markCached();
        }
        putLoader(key, loader);
    }

    public AdLoader getBottomLoader(String key) {
        // A bottom ad is always taken out of the pool.
        return best(key, true);
    }

    /** The best shared ad of an ad kind, when the shared pool is on. */
    public AdLoader getSharedLoader(String typeKey, String posId, String vAdPosId, boolean remove) {
        // The shared-pool switch is checked on every call, and the ad chosen depends only on
        // typeKey.
        if (!SharedPoolConfig.isSharedPoolEnabled()) {
            return null;
        }
        return best(typeKey, remove);
    }

    public boolean hasSharedCache(String posId, String typeKey) {
        // The type key is checked first and then the position id, e.g. nothing under the type key
        // but a valid ad under posId still gives true.
        return SharedPoolConfig.isSharedPoolEnabled() && (hasItems(typeKey) || (posId != null && hasItems(posId)));
    }

    /** The best ad a worker prepared under key for its session, of the given kind (0 waterfall, 1 bidding). */
    public AdLoader findLoader(String key, String sessionId, int type) {
        // A null sessionId matches any session; type 1 needs a bidding loader and any other type a
        // non-bidding one, so 0 and 2 pick alike.
        for (CachedAdItem item : getItems(key)) {
            AdLoader loader = item.adLoader;
            if (sessionId != null && !sessionId.equals(loader.getSessionId())) {
                continue;
            }
            if ((type == 1) == loader.isBidding()) {
                return loader;
            }
        }
        return null;
    }


    /** How many ads are kept under key (expired ones too when asked). */
    public int getCount(String key, boolean includeExpired) {
        return getAdCountByKey(key, includeExpired);
    }

    /** The ads kept under key, expired ones too when asked. */
    public Set<CachedAdItem> getCachedAds(String key, boolean includeExpired) {
        return listAdsByKey(key, includeExpired);
    }

    /** The best ad under key priced above the one in use (any when none is), taken when remove. */
    protected AdLoader queryAd(String key, AdLoader currentLoader, boolean remove) {
        // compareEcpm with the current loader as the reference means only a strictly higher price
        // qualifies, and the current loader itself is never returned.
        return pickAd(AdFetchRequest.Builder.forKey(key).setCompareEcpm(true)
                .setCurrentLoader(currentLoader).setRemoveFromPool(remove).build());
    }

    /** The best two ads under key priced above the one in use; none is taken. */
    protected AdLoader[] queryAds(String key, AdLoader currentLoader) {
        // removeFromPool is not set here, so the builder's default of true holds and takeLoaders
        // removes the first ad it returns.
        return pickAds(AdFetchRequest.Builder.forKey(key).setCompareEcpm(true)
                .setCurrentLoader(currentLoader).build());
    }

    public AdLoader queryHighEcpmAd(String key, AdLoader currentLoader, boolean immediatelyContinue, boolean remove) {
        return queryAd(key, currentLoader, remove);
    }

    public AdLoader queryNormalAd(String key, AdLoader currentLoader, boolean immediatelyContinue, boolean remove) {
        return queryAd(key, currentLoader, remove);
    }

    public AdLoader querySharedAd(String typeKey, String posId, int adPositionType, AdLoader currentLoader,
                                  boolean immediatelyContinue, boolean remove) {
        return queryAd(typeKey, currentLoader, remove);
    }

    public AdLoader queryBottomAd(String key, AdLoader currentLoader, boolean immediatelyContinue) {
        // Passing false means a bottom query leaves the ad in the pool, unlike getBottomLoader,
        // which always takes it.
        return queryAd(key, currentLoader, false);
    }

    public AdLoader[] queryHighEcpmAds(String key, AdLoader currentLoader, boolean immediatelyContinue) {
        return queryAds(key, currentLoader);
    }

    public AdLoader[] queryNormalAds(String key, AdLoader currentLoader, boolean immediatelyContinue) {
        return queryAds(key, currentLoader);
    }

    public AdLoader[] querySharedAds(String typeKey, String posId, int adPositionType, AdLoader currentLoader,
                                     boolean immediatelyContinue) {
        return queryAds(typeKey, currentLoader);
    }

    public AdLoader[] queryBottomAds(String key, AdLoader currentLoader, boolean immediatelyContinue) {
        return queryAds(key, currentLoader);
    }
}
