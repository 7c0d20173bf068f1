/*
 * Bottom (fallback) ad pool that stores loaders in the inherited keyed pools under
 * "AD_POOL_BOTTOM_" plus the caller's key, so callers pass only the position-type part. Each
 * operation adds that prefix and delegates to an AdCachePool helper; addToPool also calls
 * markAsBottomAd on the loader before storing it. fetchBottomAd builds its request with eCPM
 * comparison off, while queryBottomAd and queryBottomAds compare against the current loader.
 * Expiry prompts BottomAdPoolManager to check its config and start again.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentSkipListSet;

public final class BottomCachePool extends AdCachePool implements AdPoolApi {

    public BottomCachePool() {
        // Appends a suffix to the inherited tag used in this pool's log lines; the other
        // constructor passes its tag up unchanged, with no suffix.
        tag = tag + "$兜底广告池";
    }

    public BottomCachePool(String tag) {
        super(tag);
    }


    /**
     * 从缓存池中根据广告位类型获取广告加载器
     *
     * @param type 广告位的类型
     * @return 对应广告位类型的广告加载器
     */
    @Override
    public final AdLoader fetchBottomAd(String type) {
        // Builds a request with eCPM comparison off and no current loader set.
        return pickAd(AdFetchRequest.Builder.forKey(FULL_POOL_BOTTOM_KEY + type)
                .setCompareEcpm(false)
                .build());
    }

    private static final String FULL_POOL_BOTTOM_KEY = "AD_POOL_BOTTOM_";


    @Override
    public boolean shouldClearOnConfigChange() {
        // Returns false, so this pool reports that it should not be cleared on a configuration
        // change.
        return false;
    }

    @Override
    public int getAdCount(final String key, final boolean outdatedAllow) {
        // The key is the unprefixed type, e.g. "3" counts the pool stored as "AD_POOL_BOTTOM_3".
        return getAdCountByKey(FULL_POOL_BOTTOM_KEY + key, outdatedAllow);
    }

    /**
     * @param type  广告位组合的类型
     * @param first 透传的标记
     */
    @Override
    public final boolean hasCachedAd(final String type, final boolean first) {
        return hasCachedAdByKey(FULL_POOL_BOTTOM_KEY + type, first);
    }

    @Override
    public AdLoader getBottomAd(String key) {
        // Queries with no current loader and no immediate continue, with eCPM comparison still on.
        return queryBottomAd(key, null, false);
    }

    /**
     * 查询缓存中的广告并返回
     *
     * @param key                 要查询的key
     * @param currentLoader       当前广告
     * @param immediatelyContinue 是否立即继续
     * @return 查询出的缓存广告
     */
    @Override
    public final AdLoader queryBottomAd(String key, @Nullable AdLoader currentLoader, boolean immediatelyContinue) {
        return pickAd(AdFetchRequest.Builder.forKey(FULL_POOL_BOTTOM_KEY + key)
                .setCompareEcpm(true)
                .setCurrentLoader(currentLoader)
                .setImmediatelyContinue(immediatelyContinue)
                .build());
    }

    /**
     * 查询缓存中的广告，返回两个广告加载器
     *
     * @param key                 要加载广告的key
     * @param currentLoader       当前的广告加载器
     * @param immediatelyContinue 是否立即继续广告加载
     * @return 查询后的广告数组
     */
    @Override
    public final AdLoader[] queryBottomAds(String key, @Nullable AdLoader currentLoader, boolean immediatelyContinue) {
        // Position id and position type are set to null, since this pool is keyed only by type;
        // setIncludeNext asks for a second loader, which queryCachedAds uses as its runner-up.
        return pickAds(AdFetchRequest.Builder.forKey(FULL_POOL_BOTTOM_KEY + key).setCompareEcpm(true).setPositionId(null)
                .setAdPositionType(null).setCurrentLoader(currentLoader).setImmediatelyContinue(immediatelyContinue).setIncludeNext(true).build());
    }


    /**
     * 根据给定的cacheKey查找对应的广告加载器
     * @param poolKey 缓存时使用的key
     * @param currentADPlacementId 正在使用的广告位
     * @param adPositionType 查找此类型的流量池
     * @return 对应的广告加载器
     */
    @Override
    public AdLoader findLoader(final String poolKey, final String currentADPlacementId, final int adPositionType) {
        return findLoaderByKey(FULL_POOL_BOTTOM_KEY + poolKey, currentADPlacementId, adPositionType);
    }


    @Override
    public void mergeFrom(String poolKey, AdLoaderPool prepared) {
        // The prepared pool is read by the unprefixed key, but the loaders are stored under the
        // prefixed one.
        putAllByKey(FULL_POOL_BOTTOM_KEY + poolKey, prepared.getLoadersByAdPosition(poolKey));
    }


    @Override
    public void addAd(String poolKey, AdLoader adLoader) {
        // Goes through addToPool so markAsBottomAd is applied on every add.
        addToPool(poolKey, adLoader);
    }

    @Override
    public final void addToPool(String poolKey, AdLoader adLoader) {
        // adLoader is dereferenced here, so it must not be null.
        adLoader.markAsBottomAd();
        addByKey(FULL_POOL_BOTTOM_KEY + poolKey, adLoader);
    }

    @Override
    public final void updateAd(String poolKey, AdLoader adLoader) {
        updateByKey(FULL_POOL_BOTTOM_KEY + poolKey, adLoader);
    }

    /**
     * 在广告缓存过期后调用的方法
     *
     * @param code 缓存过期时传递的值
     */
    @Override
    public void onPoolExpired(int code) {
        Logger2.d(tag, "缓存过期后，对应类型的池子为空，补充兜底池填充时机");
        BottomAdPoolManager.getInstance().checkConfigAndStart();
    }

    /**
     * 将缓存设置为空
     * @param key 池子的key
     */
    @Override
    public final void clear(String key) {
        clearByKey(FULL_POOL_BOTTOM_KEY + key);

    }

    /**
     * 根据键和过期设置获取缓存数据
     *
     * @param key            用于获取缓存数据的键
     * @param getExpiredData 是否获取已过期的缓存数据
     * @return 缓存数据的集合
     */
    @Override
    public final Set<CachedAdItem> getCachedAds(String key, boolean getExpiredData) {
        return listAdsByKey(FULL_POOL_BOTTOM_KEY + key, getExpiredData);
    }

    @Override
    public final Collection<? extends SortedSet<CachedAdItem>> getAllPools() {
        return collectPools();
    }

    @Override
    public String dumpPool(String key) {
        String realPoolKey = FULL_POOL_BOTTOM_KEY + key;
        StringBuilder builder = new StringBuilder("兜底广告池");
        // Reads the inherited pools map directly with the prefixed key; when nothing is stored,
        // the output is only the title.
        ConcurrentSkipListSet<CachedAdItem> outerAdWrappers = pools.get(realPoolKey);
        if (outerAdWrappers != null) {
            builder.append("key:");
            builder.append(realPoolKey);
            builder.append(",");
            for (CachedAdItem outerAdWrapper : outerAdWrappers) {
                // Each position id is followed by a comma, including the last one.
                builder.append(outerAdWrapper.loader.getPositionId());
                builder.append(",");
            }

        }
        return builder.toString();
    }

    @Override
    public Set<CachedAdItem> getPoolAds(String key) {
        return getAdsByKey(FULL_POOL_BOTTOM_KEY + key);

    }

}
