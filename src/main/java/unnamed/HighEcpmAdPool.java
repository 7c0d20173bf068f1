/*
 * Stores cached ad loaders per ad position in the inherited AdCachePool, under keys formed as
 * "AD_POOL_HIGH_ECPM_" plus the position, and exposes them through the AdPool operations. Most
 * methods only build that key and delegate to an inherited helper. The fetch methods describe
 * their query with AdFetchRequest: whether to remove the loader, which loader to reference and
 * which CSJ full-screen options apply. Loaders are marked cached before they are added.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentSkipListSet;

// 高价值广告池
public final class HighEcpmAdPool extends AdCachePool implements AdPool {

    public HighEcpmAdPool() {
        // Appends a suffix to the inherited tag, which onPoolExpiredCleared uses as its log tag;
        // the constructor that takes a tag does not append it.
        tag += "$高价值广告池";
    }

    @Override
    public void linkSubPool(String adPosition, AdLoaderPool adLoaderPool) {
        String poolKey = "AD_POOL_HIGH_ECPM_" + adPosition;
        // Hands putSubPool the items that adLoaderPool returns for the same position, stored under
        // this pool's key.
        putSubPool(poolKey, adLoaderPool.getLoadersByAdPosition(adPosition));
    }

    @Override
    public String getPoolKey(String adPosition) {
        // The result is diagnostic text rather than the bare key. For position "5" with one cached
        // item it reads 高价值广告池key:AD_POOL_HIGH_ECPM_5,<summary>, and with no set under the key it
        // is just 高价值广告池.
        String poolKey = "AD_POOL_HIGH_ECPM_" + adPosition;
        StringBuilder stringBuilder = new StringBuilder("高价值广告池");

        final ConcurrentSkipListSet<CachedAdItem> cachedAdItems = poolMap.get(poolKey);
        if (cachedAdItems != null) {
            stringBuilder.append("key:").append(poolKey).append(",");
            for (CachedAdItem cachedAdItem : cachedAdItems) {
                stringBuilder.append(cachedAdItem.adLoader.getSummary()).append(",");
            }
        }

        return stringBuilder.toString();
    }

    @Override
    public AdLoader obtainLoader(String adPosition, @Nullable AdLoader allowSameAdLoader, boolean isUseCsjFullScreenGuide, boolean isOnlyFilterCsjFullScreenLoader) {
        return takeLoader(
                AdFetchRequest.Builder
                        .create("AD_POOL_HIGH_ECPM_" + adPosition)
                        .setRemoveFromPool(true)
                        .setReferenceLoader(allowSameAdLoader)
                        .setUseCsjFullScreenGuide(isUseCsjFullScreenGuide)
                        .setOnlyCsjFullScreenLoader(isOnlyFilterCsjFullScreenLoader)
                        .build()
        );
    }

    @Override
    public Collection<? extends SortedSet<CachedAdItem>> getSortedLoaders() {
        return getAllPools();
    }

    @Override
    public boolean hasLoaders(String adPosition) {
        return hasItems("AD_POOL_HIGH_ECPM_" + adPosition);
    }

    @Override
    public Set<CachedAdItem> getLoadersByAdPosition(String adPosition) {
        return getItems("AD_POOL_HIGH_ECPM_" + adPosition);
    }

    @Override
    public Set<CachedAdItem> getLoadersByAdPositionFiltered(String adPosition, boolean isOnlyCsj) {
        return getItemsFiltered("AD_POOL_HIGH_ECPM_" + adPosition, isOnlyCsj);
    }

    @Override
    public int countLoaders(String adPosition, boolean hasCsjFilter) {
        return countItems("AD_POOL_HIGH_ECPM_" + adPosition, hasCsjFilter);
    }

    @Override
    public void putLoader(String adPosition, AdLoader adLoader) {
        // Routes through addLoader rather than addItem, so the loader is marked cached and the key
        // prefix is applied.
        addLoader(adPosition, adLoader);
    }

    @Override
    public void removeLoader(String adPosition, AdLoader adLoader) {
        removeItem("AD_POOL_HIGH_ECPM_" + adPosition, adLoader);
    }

    @Override
    public AdLoader[] obtainLoaders(String adPosition, @Nullable AdLoader excludeLoader, boolean filterByType) {
        // The filterByType flag sets the full-screen-guide option, while the
        // only-full-screen-loader option is fixed to true and both the source and type filters are
        // null.
        return takeLoaders(AdFetchRequest.Builder
                .create("AD_POOL_HIGH_ECPM_" + adPosition)
                .setRemoveFromPool(true)
                .setSourceFilter(null)
                .setTypeFilter(null)
                .setReferenceLoader(excludeLoader)
                .setUseCsjFullScreenGuide(filterByType)
                .setOnlyCsjFullScreenLoader(true)
                .build());
    }

    @Override
    public AdLoader peekLoader(String adPosition) {
        // Leaves the loader in the pool. The only-full-screen-loader option is not set, so the
        // builder's default applies.
        return takeLoader(AdFetchRequest.Builder
                .create("AD_POOL_HIGH_ECPM_" + adPosition)
                .setRemoveFromPool(false)
                .setReferenceLoader(null)
                .setUseCsjFullScreenGuide(false)
                .build());
    }

    @Override
    public void addLoader(String adPosition, AdLoader adLoader) {
        // Marking happens before insertion, so a loader is already flagged when it becomes visible
        // in the pool.
        adLoader.markCached();
        addItem("AD_POOL_HIGH_ECPM_" + adPosition, adLoader);
    }

    @Override
    public void onPoolExpiredCleared(int requestCount) {
        /* 缓存过期清除后，重新检查并填充该类型的高价池 */
        if (requestCount > 0) {
            // Reached only for positive counts; the count is passed as a string, e.g. 3 becomes
            // "3", with an empty second argument.
            Logger2.d(tag, "高价池[" + requestCount + "]缓存过期清除后，缓存数量为0，重新检查并填充该类型的高价池");
            HighEcpmCacheManager.getInstance().triggerFillIfNeeded(String.valueOf(requestCount), "");
        }
    }

    @Override
    public AdLoader pollLoader(String adPosition, String strategyType, int retryCount) {
        return pollItem("AD_POOL_HIGH_ECPM_" + adPosition, strategyType, retryCount);
    }

    @Override
    public void clearLoaders(String adPosition) {
        clearItems("AD_POOL_HIGH_ECPM_" + adPosition);
    }

    @Override
    public AdLoader obtainAnyLoader(String adPosition, boolean isOnlyCsjFilter) {
        // Unlike obtainLoader, no reference loader or full-screen guide is used; only the CSJ-only
        // filter is chosen by the caller.
        return takeLoader(
                AdFetchRequest.Builder
                        .create("AD_POOL_HIGH_ECPM_" + adPosition)
                        .setRemoveFromPool(true)
                        .setReferenceLoader(null)
                        .setUseCsjFullScreenGuide(false)
                        .setOnlyCsjFullScreenLoader(isOnlyCsjFilter)
                        .build()
        );
    }

    public HighEcpmAdPool(String tag) {
        super(tag);
    }
}
