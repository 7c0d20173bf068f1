/*
 * Finds cached ads that repeat a material already shown and gets fresh ads to replace them.
 * checkDuplicateMaterials scans the normal, high-eCPM, shared and bottom cache pools in that
 * order. It uses collectDuplicateLoaders to flag each loader whose product, code position and
 * material id all match, setting status 8. It then passes the collected loaders to
 * reloadDuplicateLoaders, which starts a new load for a physical position only when shouldReload
 * finds no reason to skip. A static AtomicBoolean keeps scans from overlapping. saveAndCheck
 * records material data in WindControlStore and rebuilds that data asynchronously when the day has
 * changed since lastInitTime.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.List;
import java.util.SortedSet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告素材流量去重
 */
public class AdMaterialDuplicateChecker {

    public static  final String TAG = "ygsdk_WIND_CONTROL";

    /**
     * Set only by checkDuplicateMaterials; while it is true, any other caller logs and returns at
     * once instead of waiting, so a request arriving mid-scan is not checked.
     */
    private final static AtomicBoolean checking = new AtomicBoolean();

    public static String lastRequestId = "";

    public static String lastRequestTag = "";

    /**
     * 上一个保存风控-素材数据的时间
     */
    private volatile static long lastInitTime = 0;

    /**
     * 收集缓存池中所有重复material的loader
     */
    private static void collectDuplicateLoaders(
            Collection<? extends SortedSet<CachedAdItem>> sortedLoaders,
            String adProduct, String materialId, String adPositionKey, ArrayMap<String, AdLoader> catchList, String logPrefix) {
        // A null or empty pool only logs; catchList is left as it was, so the later pools are
        // still scanned.
        if (sortedLoaders == null || sortedLoaders.isEmpty()) {
            Logger2.info(TAG,"素材重复检测：" + logPrefix + "无缓存广告");
            return;
        }
        boolean hasLog = false;
        for (SortedSet<CachedAdItem> set : sortedLoaders) {
            if (set == null) {
                continue;
            }
            for (CachedAdItem adLoaderNode : set) {
                if (adLoaderNode == null) {
                    continue;
                }
                AdLoader adLoaderBase = adLoaderNode.loader;
                if (adLoaderBase == null) {
                    continue;
                }

                String adPositionKeyStr = adLoaderBase.getCodePositionId();
                String existMaterialId = adLoaderBase.getMaterial().getMaterialId();
                String existAdProduct = adLoaderBase.getAdInfo().getProductId();
                String key = "";
                // All three ids must be equal for a match; equals is called on the arguments, so
                // adProduct, adPositionKey and materialId must not be null.
                if(adProduct.equals(existAdProduct) && adPositionKey.equals(adPositionKeyStr)
                        && materialId.equals(existMaterialId)) {

                    // The map key is the cache key, or the physical position id when that is
                    // empty. Two matches with the same key both get flagged, but the later one
                    // replaces the earlier in catchList, so only one reload is considered for that
                    // key.
                    if (TextUtils.isEmpty(adLoaderBase.getCacheKey())) {
                        key = adLoaderBase.getPhysicalPositionId();
                    }else {
                        key = adLoaderBase.getCacheKey();
                    }
                    Logger2.warn(TAG,"素材重复检测：" + logPrefix +
                            "剔除素材重复的缓存" + key + "：" + adLoaderBase.getCodePositionId() + "，素材Id:" + existMaterialId);
                    adLoaderBase.setDuplicateMaterial(true);
                    adLoaderBase.setStatus(8);
                    catchList.put(key, adLoaderBase);
                    hasLog = true;
                }
            }

        }
        // hasLog becomes true on any match in any set of this pool, so this line logs only when
        // the whole pool had no match.
        if(!hasLog) {
            Logger2.debug(TAG,"素材重复检测：" + logPrefix + "有缓存，但无重复素材Id[" + materialId + "]的缓存，正常");
        }
    }


    /**
     * 跨天时重新初始化风控-素材数据
     */
    private static void checkCrossDay() {
        long now = TimeUtils2.now();
        // lastInitTime starts at 0 and is only updated inside the async task of
        // initWindControlData, so until that task runs every check counts as a new day.
        if (!TimeUtils2.isSameDay(lastInitTime, now)) {
            Logger2.debug(TAG,"检测到跨天行为，再次触发风控-素材的数据初始化");
            initWindControlData();
        }
    }

    public static boolean hasCacheEntry(String productId, String pitchId){
        return WindControlStore.getInstance().contains(productId, pitchId);
    }

    /**
     * 检测是否有重复的素材，有则剔除，进行重新加载
     */
    public static void checkDuplicateMaterials(Context context,
                                               String productId,
                                               String requestId, String adPositionKey,
                                               int adPositionType,
                                               boolean isBid) {
        // Returns early when control is off for this product, position type and bid mode, or when
        // requestId is empty; the log is skipped only in the empty-requestId case.
        if(!isBidControlEnabled(productId, adPositionType, isBid) || TextUtils.isEmpty(requestId)) {
            if (!TextUtils.isEmpty(requestId)) {
                Logger2.debug(TAG,"服务端未开启[" + productId + "]该类型[" + adPositionType + "]的" +
                        (isBid ? "Bid" : "瀑布流") + "素材重复控制");
            }
            return;
        }

        Logger2.debug(TAG,
                "开始检测缓存池是否有相同的素材，代码位[" + adPositionKey + "], " +
                        "requestId：" + requestId);

        if (checking.compareAndSet(false, true)) {
            try {
                // Matches from all four pools go into one map, and reloading starts only after the
                // last pool has been scanned.
                ArrayMap<String, AdLoader> catchList = new ArrayMap<>();

                Logger2.debug(TAG, "开始检测普通池");
                Collection<? extends SortedSet<CachedAdItem>> sortedLoaders0 = AdCachePool.normalPool().getSortedLoaders();
                // requestId is passed in the materialId slot, so cached loaders are matched
                // against this request id.
                collectDuplicateLoaders(sortedLoaders0, productId, requestId, adPositionKey, catchList, "普通池-");

                Logger2.debug(TAG, "开始检测高价池");
                Collection<? extends SortedSet<CachedAdItem>> sortedLoaders1 = AdCachePool.highEcpmPool().getSortedLoaders();
                collectDuplicateLoaders(sortedLoaders1, productId, requestId, adPositionKey, catchList, "高价池-");

                Logger2.debug(TAG, "开始检测共享池");
                Collection<? extends SortedSet<CachedAdItem>> sortedLoaders2 = AdCachePool.sharePool().getSortedLoaders();
                collectDuplicateLoaders(sortedLoaders2, productId, requestId, adPositionKey, catchList, "共享池-");

                Logger2.debug(TAG, "开始检测兜底池");
                Collection<? extends SortedSet<CachedAdItem>> sortedLoaders3 = AdCachePool.bottomPool().getSortedLoaders();
                collectDuplicateLoaders(sortedLoaders3, productId, requestId, adPositionKey, catchList, "兜底池-");

                reloadDuplicateLoaders(context, catchList);
            } finally {
                // Runs in finally, so an exception thrown by a scan or reload still clears the
                // flag; otherwise every later check would be skipped.
                checking.set(false);
            }
            Logger2.debug(TAG, "缓存池检测重复素材[结束]");
        } else {
            Logger2.debug(TAG, "上一轮检查正在进行中，本次跳过");
        }
    }

    /**
     * 删除旧数据并打印删除的条数
     */
    private static void logDeletedOldData() {
        Logger2.debug(TAG,
                "风控-素材数据，成功删除旧数据:" +
                        WindControlStore.getInstance().deleteOldData() + "条");
    }

    /**
     * 初始化风控-素材的数据
     * */
    public static void initWindControlData() {
        Logger2.debug(TAG,"拿到服务器时间，初始化风控-素材数据，并删除今天之前的旧数据");
        // lastInitTime is set when the background task starts, and old rows are deleted before
        // loadData, so the load does not bring back data from earlier days.
        ThreadUtils2.runAsync(() -> {
            lastInitTime = TimeUtils2.now();
            // 删除系统时间“今天之前”的素材的数据
            logDeletedOldData();
            WindControlStore.getInstance().loadData();
        });
    }

    /**
     * 判断该请求是否开启了素材重复控制
     * */
    public static boolean isBidControlEnabled(String productId, int adPositionType, boolean isBid) {
        // An empty product id or a position type of 0 or less always disables control, for example
        // type 0 returns false without reading config.
        if (TextUtils.isEmpty(productId) || adPositionType <= 0) {
            return false;
        }
        List<AdConfig.MaterialStrategy> materialStrategyList = null;
        AdConfig adConfigEntity = AdConfigManager.getAdConfig();
        if (adConfigEntity != null) {
            materialStrategyList = adConfigEntity.materialStrategies;
        }
        if (materialStrategyList != null && materialStrategyList.size() > 0) {
            for (AdConfig.MaterialStrategy strategy : materialStrategyList) {
                // The first strategy with this product id whose adPositionTypes contains the type
                // decides the result. Strategies for the product that lack the type are skipped
                // and the search goes on. A non-bid request gets true whatever bidEnabled says.
                if (productId.equals(strategy.productId)) {
                    List<Integer> adPositionTypes = strategy.adPositionTypes;
                    if (adPositionTypes != null && adPositionTypes.contains(adPositionType)) {
                        if (isBid) {
                            return strategy.bidEnabled;
                        }
                        return true;
                    }
                }
            }
        }
        return false;

    }

    private static boolean shouldReload(AdLoader adLoaderBase) {
        // Each check below returns false at the first reason to skip, so only a loader that passes
        // every check is reloaded.
        if(adLoaderBase==null || adLoaderBase.getAdWorker() == null) {
            return false;
        }
        AdWorker adWorker = adLoaderBase.getAdWorker();
        // 排除广告位来源于高价池的素材
        if(adWorker.isFillHighEcpm()) {
            Logger2.info(TAG,"素材重复检测：" +
                    "广告[物理位" + adLoaderBase.getPhysicalPositionId() + "代码位" + adLoaderBase.getCodePositionId() +
                    "]无需加载"
                    + "-来源于高价池");
            return false;
        }
        // 排除广告位来源于兜底池的素材
        if(adWorker.isFillBottomPool()) {
            Logger2.info(TAG,"素材重复检测：" +
                    "广告[物理位" + adLoaderBase.getPhysicalPositionId() + "代码位" + adLoaderBase.getCodePositionId() +
                    "]无需加载"
                    + "-来源于兜底池");
            return false;
        }
        // 排除广告位来源于启动预加载的素材
        if (adWorker.isFlag256()) {
            Logger2.info(TAG, "素材重复检测：" +
                    "广告[物理位" + adLoaderBase.getPhysicalPositionId() + "代码位" + adLoaderBase.getCodePositionId() +
                    "]无需加载" + "-来源于启动预加载");
            return false;
        }
        // 普通池是否有缓存
        String posId = adWorker.getEffectivePosId();
        // The normal pool is looked up by the worker's effective pos id, not by the loader's
        // physical position id.
        if(AdCachePool.normalPool().peekCacheLoader(posId) != null) {
            Logger2.info(TAG,"素材重复检测：" +
                    "广告[物理位" + adLoaderBase.getPhysicalPositionId() + "代码位" + adLoaderBase.getCodePositionId() +
                    "]无需加载"
                    + "-普通池有缓存");
            return false;
        }
        // 高价池是否有缓存
        boolean supportCache = (adWorker.getConfig() != null && adWorker.getConfig().isEnableCache());
        // The high-eCPM pool is consulted only when the worker has no config or caching is
        // disabled; with caching enabled a high-eCPM cache does not block the reload.
        if(!supportCache
                && AdCachePool.highEcpmPool().getHighEcpmLoader(adWorker.getPositionKeyString(), false)
                != null) {
            Logger2.info(TAG,"素材重复检测：" +
                    "广告[物理位" + adLoaderBase.getPhysicalPositionId() + "代码位" + adLoaderBase.getCodePositionId() +
                    "]无需加载"
                    + "-高价池有缓存");
            return false;
        }
        // 共享池是否有缓存
        if(AdCachePool.sharePool().getSharedLoader(adWorker.getPositionKey(),
                adWorker.getPosIdValue(), adWorker.getVPosId(),
                false) != null) {
            Logger2.info(TAG,"素材重复检测：" +
                    "广告[物理位" + adLoaderBase.getPhysicalPositionId() + "代码位" + adLoaderBase.getCodePositionId() +
                    "]无需加载"
                    + "-共享池有缓存");
            return false;
        }

        // 兜底池是否有缓存
        if (AdCachePool.bottomPool().peekCacheLoader(adWorker.getAdPositionTypeString()) != null) {
            Logger2.info(TAG,"素材重复检测：" +
                    "广告[物理位" + adLoaderBase.getPhysicalPositionId() + "代码位" + adLoaderBase.getCodePositionId() +
                    "]无需加载"
                    + "-兜底池有缓存");
            return false;
        }

        return true;
    }

    /**
     * 对素材重复的广告位重新进行填充
     */
    private static void reloadLoader(Context context,AdLoader adLoaderBase) {
        if(context == null || adLoaderBase == null) {
            return;
        }

        Logger2.info(TAG,"素材重复检测：" +
                "广告[物理位" + adLoaderBase.getPhysicalPositionId()
                + "]开始重新加载");

        // 以该物理位构建请求参数
        SceneAdRequest sceneAdRequest = new SceneAdRequest(adLoaderBase.getPhysicalPositionId());
        // 构建一个request，触发广告的加载
        AdWorker adWorker = new AdWorker(context, sceneAdRequest);
        adWorker.loadFlag2048();
    }

    /**
     * 对素材重复的广告位重新进行填充
     */
    private static void reloadDuplicateLoaders(Context context, ArrayMap<String, AdLoader> catchList) {
        if(catchList == null || catchList.isEmpty()) {
            return;
        }
        boolean reload = false;
        // Keys are unique in catchList, so each cache key or physical position id triggers at most
        // one reload per scan.
        for (String key : catchList.keySet()) {
            AdLoader adLoaderBase = catchList.get(key);
            if(adLoaderBase == null) {
                continue;
            }
            if(!shouldReload(adLoaderBase)) {
                continue;
            }
            reload = true;
            reloadLoader(context, adLoaderBase);
        }
        if(!reload) {
            Logger2.debug(TAG,"不需要重新填充广告位的素材");
        }
    }

    /**
     * 保存新的素材信息
     * */
    public static void saveAndCheck(String pitchId, String adProductId, String materialId) {
        // The record is saved before the day check, so a save on a new day reaches the store
        // before the async reinitialisation deletes earlier days and reloads.
        WindControlStore.getInstance().save(pitchId, adProductId, materialId);

        /**
         * 检测是否跨天了，再重新设置风控-素材的缓存新、旧数据
         * */
        checkCrossDay();
    }

}
