/*
 * Decides which cached ad loader, if any, should take over from the current one for a position,
 * and lists what the pools hold. queryCachedAd and queryCachedAds each ask up to four pools
 * (high-eCPM, shared, normal, bottom), each gated by its own enablement check. They then pick a
 * winner: the single-result path takes the highest eCPM through nested chooseHigherEcpm calls,
 * while the array path relies on CachedAdItem ordering inside a TreeSet. The winner is weighed
 * against the current loader by eCPM, and on equal eCPM by getCachePriority, and consumeCache is
 * called only when onlyPeek is false. getCacheInfos gathers the enabled pools' contents and sorts
 * them with CacheInfoComparator.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.NavigableSet;
import java.util.Set;
import java.util.TreeSet;

public class AdCacheResolver {

    /**
     * Wraps each non-null loader in a CachedAdItem and adds it; a null array or null elements are
     * skipped, so pool results that came back missing can be passed straight in. When the
     * collection is a TreeSet, items that compare equal to one already present are not added
     * again.
     */
    private static void addLoaders(Collection<CachedAdItem> collection, AdLoader... adLoaders) {
        if (adLoaders != null) {
            for (AdLoader adLoader : adLoaders) {
                if (adLoader != null) {
                    collection.add(new CachedAdItem(adLoader));
                }
            }
        }
    }

    /**
     * Null-tolerant maximum by eCPM: returns the other loader when one is null, null when both
     * are, and loader1 on a tie, e.g. loader1 at 5.0 and loader2 at 5.0 gives loader1.
     */
    private static AdLoader chooseHigherEcpm(AdLoader loader1, AdLoader loader2) {
        if (loader2 == null) {
            return loader1;
        }

        if (loader1 == null) {
            return loader2;
        }


        if (loader1.getEcpm() >= loader2.getEcpm()) {
            return loader1;
        } else {
            return loader2;
        }
    }

    /**
     * 获取广告加载器的缓存优先级，数值越大优先级越高。
     * <p>
     * 为空返回 -1；无加载等待时间返回 10；原始广告位返回 9；
     * 处于复用等待区返回 8；预缓存返回 7；处于其他等待区返回 6；其余返回 0。
     *
     * @param loader 要获取缓存优先级的广告加载器（可为空）。
     * @return 缓存优先级，数值越大优先级越高。
     */
    private static int getCachePriority(@Nullable AdLoader loader) {
        if (loader == null) {
            return -1;
        }
        boolean isPreCache = loader.isPreCache();

        boolean inReserveArea = loader.isInReserveArea();

        boolean inReuseWaitArea = loader.isInReuseWaitArea();

        boolean hasLoadingWaitTime = loader.hasLoadingWaitTime();

        // 有等待时间且不在预缓存及任何等待区时，视为原始广告位
        boolean isOriginal = hasLoadingWaitTime && !isPreCache && !inReserveArea && !inReuseWaitArea;

        // Checks run from highest value down, so flags combine by first match: any loader with no
        // loading wait time gets 10 whatever its flags, and one both in the reuse-wait area and
        // pre-cache gets 8, not 7.
        if (!loader.hasLoadingWaitTime()) {
            return 10;
        }

        if (isOriginal) {
            return 9;
        }

        if (inReuseWaitArea) {
            return 8;
        }

        if (isPreCache) {
            return 7;
        }

        if (inReserveArea) {
            return 6;
        }


        return 0;

    }

    /**
     * 从缓存池中查询可用的广告加载器。
     *
     * @param posId               广告位ID
     * @param currentAdWorker     当前广告工作器
     * @param currentLoader       当前广告加载器
     * @param immediatelyContinue 是否立即继续
     * @return 缓存中可以使用的广告加载器，或者null如果没有找到合适的广告
     */
    public static AdLoader getCachedAd(String posId, AdWorker currentAdWorker,
                                       AdLoader currentLoader, boolean immediatelyContinue) {
        // Passes onlyPeek as false, so an accepted winner has consumeCache called on it.
        return queryCachedAd(posId, currentAdWorker, currentLoader, immediatelyContinue, false);
    }

    /**
     * 从缓存池中查询可用的广告加载器。
     *
     * @param posId               广告位ID
     * @param currentAdWorker     当前广告工作器
     * @param currentLoader       当前广告加载器
     * @param immediatelyContinue 是否立即继续
     * @param onlyPeek            是否仅仅检查缓存中是都有合适的广告
     * @return 缓存中可以使用的广告加载器，或者null如果没有找到合适的广告
     */
    public static AdLoader queryCachedAd(String posId, AdWorker currentAdWorker,
                                         AdLoader currentLoader, boolean immediatelyContinue, boolean onlyPeek) {

        // 当前广告的 ECPM，当前广告为空时为 -1
        double currentLoaderECPM = currentLoader != null ? currentLoader.getEcpm() : -1;

        // 获取指定广告位的配置信息
        PositionConfigBean configBean = AdSdkManager.getPositionConfig(posId);
        // Each pool is queried with its own key: effective position id for the normal pool,
        // position key string for high-eCPM, position key for shared, position-type string for
        // bottom. currentAdWorker is dereferenced here, so it must not be null.
        String posIdUse = currentAdWorker.getEffectivePosId();
        String posIdTraffic = currentAdWorker.getPositionKeyString();
        String posIdTrafficShared = currentAdWorker.getPositionKey();
        String AD_POOL_BOTTOM_ID = currentAdWorker.getAdPositionTypeString();
        String TAG = currentAdWorker.getLogTag();

        // Each stays null when its pool is disabled or has nothing, and chooseHigherEcpm treats
        // null as absent.
        AdLoader normalLoader = null;
        AdLoader highEcpmLoader = null;
        AdLoader reusePoolLoader = null;
        AdLoader bottomPoolLoader = null;


        // 如果支持从高价广告池中查询广告
        if (HighEcpmCacheManager.getInstance().shouldUseHighEcpmPool(posId, configBean)) {
            Logger2.d(TAG, "支持从高价广告池获取广告");

            // 从高价广告池中查询广告加载器
            highEcpmLoader = AdCachePool.highEcpmPool().queryHighEcpmAd(posIdTraffic, currentLoader, immediatelyContinue, true);

            if (highEcpmLoader != null) {
                Logger2.d(TAG, "高价广告池中查询广告 " + highEcpmLoader.getPositionId());
                Logger2.d(TAG, "高价广告池中查询广告ECPM " + highEcpmLoader.getEcpm());

            } else {
                Logger2.d(TAG, "高价广告池无缓存广告");
            }
        } else {
            Logger2.d(TAG, "不支持从高价广告池查询广告");
        }


        // The shared pool is gated only by the global switch, not by this position's config.
        if (SharedPoolConfig.isSharedPoolEnabled()) {
            Logger2.d(TAG, "支持从共享广告池中查询广告");
            reusePoolLoader = AdCachePool.sharePool().querySharedAd(posIdTrafficShared, posId, currentAdWorker.getAdPositionType(), currentLoader, immediatelyContinue, true);
            if (reusePoolLoader != null) {
                Logger2.d(TAG, "共享广告池中查询广告 " + reusePoolLoader.getPositionId());
                Logger2.d(TAG, "共享广告池中查询广告ECPM " + reusePoolLoader.getEcpm());

            } else {
                Logger2.d(TAG, "共享广告池无缓存广告");
            }
        } else {
            Logger2.d(TAG, "不支持从共享广告池查询广告");
        }

        // A missing config skips the normal pool, as does a config with caching disabled.
        if (configBean != null && configBean.isEnableCache()) {
            Logger2.d(TAG, "支持从普通广告池配置支持缓存");
            // 从普通广告池中查询广告加载器
            normalLoader = AdCachePool.normalPool().queryNormalAd(posIdUse, currentLoader, immediatelyContinue, true);
            if (normalLoader != null) {
                Logger2.d(TAG, "普通广告池中查询广告 " + normalLoader.getPositionId());
                Logger2.d(TAG, "普通广告池中查询广告ECPM " + normalLoader.getEcpm());
            } else {
                Logger2.d(TAG, "普通广告池无缓存广告");
            }
        } else {
            Logger2.d(TAG, "广告池配置不支持缓存，不从普通缓存池获取广告");
        }


        if (BottomAdPoolManager.getInstance().shouldUseBottomPool(posId, configBean)) {
            Logger2.d(TAG, "支持从兜底广告池查询广告");
            bottomPoolLoader = AdCachePool.bottomPool().queryBottomAd(AD_POOL_BOTTOM_ID, currentLoader, immediatelyContinue);
            if (bottomPoolLoader != null) {
                Logger2.d(TAG, "兜底广告池中查询广告 " + bottomPoolLoader.getPositionId());
                Logger2.d(TAG, "兜底广告池中查询广告ECPM " + bottomPoolLoader.getEcpm());
            } else {
                Logger2.d(TAG, "兜底广告池无缓存广告");
            }
        } else {
            Logger2.d(TAG, "不支持从兜底广告池查询广告");
        }


        // 选择 ECPM 较高的广告加载器
        AdLoader finalUseLoaderRaw = chooseHigherEcpm(normalLoader, chooseHigherEcpm(highEcpmLoader, chooseHigherEcpm(bottomPoolLoader, reusePoolLoader)));

        // 如果没有从缓存池中找到广告加载器，则返回 null

        if (finalUseLoaderRaw == null) {
            // The nested chooseHigherEcpm calls make ties favor normal, then high-eCPM, then
            // bottom, then shared. Example: normal 3.0, bottom 3.0, shared 4.0 gives shared; with
            // shared also at 3.0, normal wins.
            return null;
        }

        // 如果查询到的是当前广告位，不使用缓存
        if (finalUseLoaderRaw == currentLoader) {

            // Identity check: a pool may hand back the current loader itself, and returning null
            // tells the caller to keep it.
            Logger2.d(TAG, "最终加载的缓存广告位就是当前广告自己，不需要再做处理");

            return null;
        }

        // 获取缓存中广告加载器的 ECPM
        double cacheEcpm = finalUseLoaderRaw.getEcpm();
        Logger2.d(TAG, "胜出的缓存广告位 " + finalUseLoaderRaw.getSourceType() + " - " + finalUseLoaderRaw.getPositionId() + ", ecpm: " + cacheEcpm);

        // 立即继续且当前广告处于展示时间限制中时，直接使用缓存广告
        if (immediatelyContinue && currentLoader != null && AdDisplayLimiter.isDisplayLimited(currentLoader)) {
            // When continuing immediately and the current ad is display-limited, the eCPM and
            // priority checks below are skipped, so a cached ad cheaper than the current one can
            // still be returned.
            Logger2.d(TAG, "考虑到相对高价的缓存都处于展示时间限制中，最终使用低价的缓存广告位ecpm: " + cacheEcpm);
        } else {
            // 如果缓存中广告加载器的 ECPM 小于当前广告加载器的 ECPM，则不使用缓存
            if (cacheEcpm < currentLoaderECPM) {
                // With no current loader the threshold is -1, so any cached eCPM of 0 or more
                // passes this check.
                Logger2.d(TAG, "最终加载的缓存广告位ecpm: " + cacheEcpm + " 小于当前使用的广告ecpm: " + currentLoaderECPM + ",不使用缓存");
                return null;
            }

            // 如果缓存中广告加载器的 ECPM 等于当前广告加载器的 ECPM，则按缓存加载优先级决定
            if (cacheEcpm == currentLoaderECPM) {
                // 验证缓存广告的加载等级是否高于当前广告
                int cachePriority = getCachePriority(finalUseLoaderRaw);
                // On equal eCPM the cached loader wins only with strictly higher priority.
                // Example: cached pre-cache (7) against a current original position (9) returns
                // null; cached with no wait time (10) against current in the reuse-wait area (8)
                // is used.
                int currentLoaderPriority = getCachePriority(currentLoader);

                // 如果缓存的优先级等于或低于当前广告，则不使用缓存
                if (currentLoaderPriority >= cachePriority) {
                    Logger2.d(TAG, "Ecpm相同：" + cacheEcpm + "，缓存池广告位["
                            + finalUseLoaderRaw.getPositionId() + "]优先级低于当前使用的广告["
                            + currentLoader.getPositionId() + "], 不使用缓存");
                    return null;
                }
            }
        }

        // 非仅查看时，取出该缓存广告
        if (!onlyPeek) {
            // In peek mode the winner is returned without consumeCache being called.
            finalUseLoaderRaw.consumeCache();
        }

        return finalUseLoaderRaw;

    }

    /**
     * 查询缓存中可用的广告加载器列表。
     * <p>
     * 该方法用于查询缓存池中的广告加载器，根据一定的策略选择最合适的广告加载器返回。
     *
     * @param posId               要查询的广告位的ID
     * @param currentAdWorker     当前执行查询的广告工作器
     * @param currentLoader       当前广告加载器，用于与缓存中的广告加载器进行比较
     * @param immediatelyContinue 是否立即继续执行
     * @param onlyPeek            是否只是查看而不移除找到的广告加载器
     * @return 长度为2的广告加载器数组，第一个元素是选择出的缓存广告加载器，第二个元素是备选的广告加载器
     */
    public static AdLoader[] queryCachedAds(
            String posId,
            AdWorker currentAdWorker,
            AdLoader currentLoader,
            boolean immediatelyContinue,
            boolean onlyPeek) {

        // Same rules as queryCachedAd, but each pool returns an array and the result also carries
        // a runner-up in slot 1.
        double currentLoaderECPM = currentLoader != null ? currentLoader.getEcpm() : -1;

        PositionConfigBean configBean = AdSdkManager.getPositionConfig(posId);
        String posIdUse = currentAdWorker.getEffectivePosId();
        String posIdTraffic = currentAdWorker.getPositionKeyString();
        String posIdTrafficShared = currentAdWorker.getPositionKey();
        String AD_POOL_BOTTOM_ID = currentAdWorker.getAdPositionTypeString();
        String TAG = currentAdWorker.getLogTag();
        AdLoader[] normalLoaders = null;
        AdLoader[] highEcpmLoaders = null;
        AdLoader[] reusePoolLoaders = null;
        AdLoader[] bottomPoolLoaders = null;

        // 如果支持从高价广告池中查询广告
        if (HighEcpmCacheManager.getInstance().shouldUseHighEcpmPool(posId, configBean)) {
            Logger2.d(TAG, "支持从高价广告池获取广告");

            // 从高价广告池中查询广告加载器
            highEcpmLoaders = AdCachePool.highEcpmPool().queryHighEcpmAds(posIdTraffic, currentLoader, immediatelyContinue);

            // Only element 0 is logged here, but every non-null element of each array goes into
            // the set below.
            if (highEcpmLoaders != null && highEcpmLoaders[0] != null) {
                AdLoader highEcpmLoader = highEcpmLoaders[0];
                Logger2.d(TAG, "高价广告池中查询广告 " + highEcpmLoader.getPositionId());
                Logger2.d(TAG, "高价广告池中查询广告ECPM " + highEcpmLoader.getEcpm());
            } else {
                Logger2.d(TAG, "高价广告池无缓存广告");
            }
        } else {
            Logger2.d(TAG, "不支持从高价广告池查询广告");
        }

        if (SharedPoolConfig.isSharedPoolEnabled()) {
            Logger2.d(TAG, "支持从共享广告池中查询广告");

            // 从共享广告池中查询广告加载器
            reusePoolLoaders = AdCachePool.sharePool().querySharedAds(posIdTrafficShared, posId, currentAdWorker.getAdPositionType(), currentLoader, immediatelyContinue);

            if (reusePoolLoaders != null && reusePoolLoaders[0] != null) {
                AdLoader reusePoolLoader = reusePoolLoaders[0];
                Logger2.d(TAG, "共享广告池中查询广告 " + reusePoolLoader.getPositionId());
                Logger2.d(TAG, "共享广告池中查询广告ECPM " + reusePoolLoader.getEcpm());
            } else {
                Logger2.d(TAG, "共享广告池无缓存广告");
            }
        } else {
            Logger2.d(TAG, "不支持从共享广告池查询广告");
        }




        if (configBean != null && configBean.isEnableCache()) {
            Logger2.d(TAG, "支持从普通广告池配置支持缓存");
            // 从普通广告池中查询广告加载器
            normalLoaders = AdCachePool.normalPool().queryNormalAds(posIdUse, currentLoader, immediatelyContinue);
            if (normalLoaders != null && normalLoaders[0] != null) {
                AdLoader normalLoader = normalLoaders[0];
                Logger2.d(TAG, "普通广告池中查询广告 " + normalLoader.getPositionId());
                Logger2.d(TAG, "普通广告池中查询广告ECPM " + normalLoader.getEcpm());
            } else {
                Logger2.d(TAG, "普通广告池无缓存广告");
            }
        } else {
            Logger2.d(TAG, "广告池配置不支持缓存，不从普通缓存池获取广告");
        }

        if (BottomAdPoolManager.getInstance().shouldUseBottomPool(posId, configBean)) {
            Logger2.d(TAG, "支持从兜底广告池中查询广告");
            bottomPoolLoaders = AdCachePool.bottomPool().queryBottomAds(AD_POOL_BOTTOM_ID, currentLoader, immediatelyContinue);
            if (bottomPoolLoaders != null && bottomPoolLoaders[0] != null) {
                AdLoader bottomPoolLoader = bottomPoolLoaders[0];
                Logger2.d(TAG, "兜底广告池中查询广告 " + bottomPoolLoader.getPositionId());
                Logger2.d(TAG, "兜底广告池中查询广告ECPM " + bottomPoolLoader.getEcpm());
            } else {
                Logger2.d(TAG, "兜底广告池无缓存广告");
            }
        } else {
            Logger2.d(TAG, "不支持从兜底广告池查询广告");
        }


        // Order within the set comes from CachedAdItem's own ordering, not from insertion
        // order. Wrappers that compare equal collapse into one entry.
        NavigableSet<CachedAdItem> cachedLoaders = new TreeSet<>();
        addLoaders(cachedLoaders, normalLoaders);
        addLoaders(cachedLoaders, highEcpmLoaders);
        addLoaders(cachedLoaders, bottomPoolLoaders);
        addLoaders(cachedLoaders, reusePoolLoaders);
        // The winner is the first item by CachedAdItem ordering, taken before the current loader
        // is added, so it equals the current loader only if a pool returned it.
        CachedAdItem adWrapper = cachedLoaders.isEmpty() ? null : cachedLoaders.first();
        AdLoader finalUseLoader = adWrapper != null ? adWrapper.loader : null;
        // Adding the current loader lets the runner-up lookup land on it, so nextUseLoader can be
        // the current loader when it ranks right after the winner.
        addLoaders(cachedLoaders, currentLoader);
        // higher gives the strictly next item after the winner in the set's ordering, or null when
        // the winner is last; with no winner there is no runner-up either.
        adWrapper = adWrapper == null || cachedLoaders.isEmpty() ? null : cachedLoaders.higher(adWrapper);
        AdLoader nextUseLoader = adWrapper != null ? adWrapper.loader : null;

        // 结果数组：[0] 为要使用的缓存广告，[1] 为备选广告
        AdLoader[] loaders = new AdLoader[2];
        loaders[0] = null;
        // Slot 1 holds the runner-up before any early return, so every returned array carries it;
        // slot 0 stays null unless the cached winner passes every check.
        loaders[1] = nextUseLoader;

        // 缓存中无广告时直接返回
        if (finalUseLoader == null) {
            return loaders;
        }

        // 查询到的是当前广告，则不使用缓存
        if (finalUseLoader == currentLoader) {

            Logger2.d(TAG, "最终加载的缓存广告位就是当前广告自己，不需要再做处理");

            return loaders;
        }

        // 获取缓存中广告加载器的ECPM
        double cacheEcpm = finalUseLoader.getEcpm();
        Logger2.d(TAG, "胜出的缓存广告位 " + finalUseLoader.getSourceType() + " - " + finalUseLoader.getPositionId() + ", ecpm: " + cacheEcpm);

        if (immediatelyContinue && currentLoader != null && AdDisplayLimiter.isDisplayLimited(currentLoader)) {
            Logger2.d(TAG, "考虑到相对高价的缓存都处于展示时间限制中，最终使用低价的缓存广告位ecpm: " + cacheEcpm);
        } else {
            // 如果缓存中广告加载器的ECPM小于当前广告加载器的ECPM，则不使用缓存
            if (cacheEcpm < currentLoaderECPM) {
                Logger2.d(TAG, "胜出的缓存广告位ecpm: " + cacheEcpm + " 小于当前使用的广告ecpm: " + currentLoaderECPM + ", 不使用缓存");
                // When the cached winner is cheaper than the current ad, it replaces the runner-up
                // in slot 1 so the caller still gets it as a fallback.
                loaders[1] = finalUseLoader;
                return loaders;
            }

            // 如果缓存中广告加载器的ECPM与当前广告加载器的ECPM相等，比较等级
            if (cacheEcpm == currentLoaderECPM) {
                // 验证缓存广告的加载等级是否高于当前广告
                int cachePriority = getCachePriority(finalUseLoader);
                int currentLoaderPriority = getCachePriority(currentLoader);

                // 如果缓存的优先级低于或等于当前广告，则不使用缓存
                if (currentLoaderPriority >= cachePriority) {
                    Logger2.d(TAG, "Ecpm相同：" + cacheEcpm + "，缓存池广告位[" + finalUseLoader.getPositionId() + "]优先级低于当前使用的广告[" + currentLoader.getPositionId() + "], 继续使用原来的广告");

                    // Slot 1 keeps the runner-up here and slot 0 stays null, so the current ad
                    // remains in use.
                    return loaders;
                }
            }
        }

        // 非仅查看时，取出该缓存广告
        if (!onlyPeek) {
            finalUseLoader.consumeCache();
        }

        // 设置要使用的广告加载器
        loaders[0] = finalUseLoader;

        // Slot 0 is set only after the winner passed the checks above.
        return loaders;
    }


    /**
     * A null or empty set adds nothing; entries are appended in the set's iteration order.
     */
    private static void addCacheInfos(List<CacheInfo> sink, Set<CachedAdItem> cachedAds) {

        if (cachedAds == null || cachedAds.size() == 0) {
            return;
        }

        for (CachedAdItem cachedAd : cachedAds) {
            sink.add(new CacheInfo(cachedAd.loader));
        }
    }


    /**
     * 获取指定广告位下的缓存广告信息列表。
     *
     * @param posId         广告位ID
     * @param adPositionType 广告位类型
     * @return 缓存广告信息列表
     */
    public static List<CacheInfo> getCacheInfos(@NonNull String posId, int adPositionType) {
        PositionConfigBean configBean = AdSdkManager.getPositionConfig(posId);
        // A non-empty virtual position id from the config becomes the normal pool key; otherwise
        // posId is used.
        String virtualPosId = configBean != null ? configBean.getVAdPosId() : null;
        virtualPosId = TextUtils.isEmpty(virtualPosId) ? posId : virtualPosId;

        // The shared, high-eCPM and bottom pools are all keyed by the position type as text, e.g.
        // type 3 gives "3"; BottomCachePool adds its own prefix to that key.
        String sharedPoolUse = String.valueOf(adPositionType);
        String highEcpmPoolUse = String.valueOf(adPositionType);
        String AD_POOL_BOTTOM_KEY = String.valueOf(adPositionType);


        List<CacheInfo> cacheInfos = new ArrayList<>();

        // 检查高价广告池、共享广告池、普通广告池及兜底广告池的状态
        boolean useHighEcpmPool = HighEcpmCacheManager.getInstance().shouldUseHighEcpmPool(posId, configBean);
        boolean useReusePool = SharedPoolConfig.isSharedPoolEnabled();
        boolean useNormalPool = configBean != null && configBean.isEnableCache();
        boolean useBottompool = BottomAdPoolManager.getInstance().shouldUseBottomPool(posId, configBean);

        // 按普通、高价、兜底、共享的顺序添加
        if (useNormalPool) {
            // Passes true for the flag that BottomCachePool documents as including expired data.
            addCacheInfos(cacheInfos, AdCachePool.normalPool().getCachedAds(virtualPosId, true));
        }


        if (useHighEcpmPool) {
            addCacheInfos(cacheInfos, AdCachePool.highEcpmPool().getCachedAds(highEcpmPoolUse, true));
        }

        if (useBottompool) {
            addCacheInfos(cacheInfos, AdCachePool.bottomPool().getCachedAds(AD_POOL_BOTTOM_KEY, true));
        }

        if (useReusePool) {
            addCacheInfos(cacheInfos, AdCachePool.sharePool().getCachedAds(sharedPoolUse, true));
        }


        // 排序缓存广告信息列表
        Collections.sort(cacheInfos, new CacheInfoComparator());

        // Collections.sort is stable, so entries the comparator ranks equal keep the normal,
        // high-eCPM, bottom, shared order they were added in.
        return cacheInfos;
    }
}
