/*
 * Keeps a fallback ad cache stocked for each configured ad position type by loading ads from
 * configured pool entries one at a time. Configuration arrives through updateFromHighEcpmConfig or
 * updateConfig. start, or checkConfigAndStart after refreshing a stale high-eCPM config, copies
 * the success entries and then the error entries into a list. fillFromItems and fillNextItem drain
 * that list, and each finished load continues with the rest. When the list is empty,
 * checkFillComplete compares each type's cached count with its minimum and schedules 30-second
 * retries until the minimums are met or maxRetryCount is reached. shouldUseBottomPool separately
 * decides from the global position filters whether a given ad slot may use this pool.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.BottomAdPoolConfig;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 管理兜底广告池的缓存机制。
 * <p>
 * 从配置的物理广告位中加载广告到缓存池，
 * 根据配置维持各广告类型的缓存数量。
 */
public class BottomAdPoolManager {
    /**
     * Added to each type's minimum cache count in updateFromHighEcpmConfig to derive
     * maxRetryCount.
     */
    public static final int DEFAULT_LIMIT = 2;
    private static final int FILL_RETRY_DELAY_MS = 30 * 1000;
    private static final String LOG_TAG = "ygsdk_AD_LOAD_BOTTOM_AD_POOL";
    /**
     * Starting value of maxRetryCount; the derived value can only raise it.
     */
    private static final int DEFAULT_MIN_RETRY = 2;

    private static final BottomAdPoolManager INSTANCE = new BottomAdPoolManager();

    private BottomAdPoolConfig bottomAdPoolConfig;
    /**
     * True from the moment a delayed fill is scheduled until it fires; start refuses to run while
     * it is set.
     */
    private boolean delayedFillPending = false;
    /**
     * Counts consecutive retries after an incomplete fill; it is reset to zero when every type is
     * full or when the limit is hit.
     */
    private final AtomicInteger fillRetryCount = new AtomicInteger(0);
    private final ReadWriteLock cacheLock = new ReentrantReadWriteLock();
    /**
     * Holds the position types of the success entries only and is rebuilt on each config update;
     * checkFillComplete checks only these types.
     */
    private final Set<Integer> positionTypes = new HashSet<>();
    /**
     * Only ever grows, because updateFromHighEcpmConfig takes the max with the old value;
     * updateConfig leaves it unchanged.
     */
    private int maxRetryCount = DEFAULT_MIN_RETRY;
    /**
     * Per-type count of loads started by fillNextItem and not yet reported through a callback,
     * keyed by the type's decimal string and guarded by cacheLock.
     */
    private final Map<String, Integer> cacheCounts = new HashMap<>();
    /**
     * Set while a fill chain is draining its list, so start refuses to begin a second chain.
     */
    private final AtomicBoolean fillInProgress = new AtomicBoolean(false);

    private BottomAdPoolManager() {
    }

    /**
     * An absent key starts at 1.
     */
    private void incrementCount(String key) {
        cacheLock.writeLock().lock();
        try {
            Integer current = cacheCounts.get(key);
            int newCount = (current != null) ? current + 1 : 1;
            cacheCounts.put(key, newCount);
        } finally {
            cacheLock.writeLock().unlock();
        }
    }

    /**
     * Returns a new mutable list with the success entries first, so the fill chain can remove from
     * it; a config with no entries yields an empty list.
     */
    private List<BottomAdPoolConfig.BottomAdPoolConfigItem> collectConfigItems(BottomAdPoolConfig config) {
        List<BottomAdPoolConfig.BottomAdPoolConfigItem> items = new LinkedList<>();

        List<BottomAdPoolConfig.SuccessPositionConfigItem> success = config.poolConfigs;
        if (success != null && !success.isEmpty()) {
            items.addAll(success);
        }

        List<BottomAdPoolConfig.ErrorPositionConfigItem> errors = config.errorPoolConfigs;
        if (errors != null && !errors.isEmpty()) {
            items.addAll(errors);
        }

        return items;
    }

    /**
     * Reads the ads actually held in the bottom cache pool for the type, as opposed to the
     * in-flight counts in cacheCounts.
     */
    private int getCachedCount(int adPositionType) {
        String key = String.valueOf(adPositionType);
        return AdCachePool.bottomPool().getCount(key, false);
    }

    public static BottomAdPoolManager getInstance() {
        return INSTANCE;
    }

    /**
     * The first success entry with the type wins, so a type present in both lists takes the
     * success entry's minimum. An error entry with the type, or no entry at all, yields 0. That
     * makes needsFill false whenever the cached count is zero or more, so such a type is never
     * loaded.
     */
    private int getMinCacheCount(int adPositionType) {
        if (bottomAdPoolConfig != null && bottomAdPoolConfig.poolConfigs != null) {
            List<BottomAdPoolConfig.SuccessPositionConfigItem> configs = bottomAdPoolConfig.poolConfigs;
            for (BottomAdPoolConfig.SuccessPositionConfigItem config : configs) {
                if (adPositionType == config.getAdPositionType()) {
                    int minCount = config.minCacheAdCount;
                    Logger2.d(LOG_TAG, "广告类型[" + adPositionType + "]配置的最小兜底缓存个数为：" + minCount);
                    return minCount;
                }
            }
        }
        if (bottomAdPoolConfig != null && bottomAdPoolConfig.errorPoolConfigs != null) {
            List<BottomAdPoolConfig.ErrorPositionConfigItem> errorPoolConfigs = bottomAdPoolConfig.errorPoolConfigs;
            for (BottomAdPoolConfig.ErrorPositionConfigItem config : errorPoolConfigs) {
                if (adPositionType == config.getAdPositionType()) {
                    String msg = "兜底池[" + config.getAdPoolId() + "]配置异常: " + config.errorMsg + ", 返回个数0，不触发该兜底广告位";
                    Logger2.warn(LOG_TAG, msg);
                    return 0;
                }
            }
        }
        String msg = "广告类型[" + adPositionType + "]没有配置最小兜底缓存个数, 返回个数0，不触发该兜底广告位";
        Logger2.d(LOG_TAG, msg);
        return 0;
    }

    private boolean isDelayedFillPending() {
        return delayedFillPending;
    }

    private boolean isFillInProgress() {
        return fillInProgress.get();
    }

    /**
     * Delegates the staleness check of the current high-eCPM config to HighEcpmCacheManager;
     * checkConfigAndStart uses it to force a refresh first.
     */
    private boolean isConfigExpired() {
        HighEcpmPositionConfigBean highEcpmPositionConfigBean = AdSdkManager.getHighEcpmConfig();
        HighEcpmCacheManager cacheManager = HighEcpmCacheManager.getInstance();
        return cacheManager.isConfigStale(highEcpmPositionConfigBean);
    }

    /**
     * Compares the in-flight loads for the type with its minimum; getMinCacheCount runs, and logs,
     * while the read lock is held.
     */
    private boolean isCacheFull(String key, int adPositionType) {
        try {
            cacheLock.readLock().lock();
            Integer current = cacheCounts.get(key);
            int count = (current != null) ? current : 0;
            boolean isFull = count >= getMinCacheCount(adPositionType);
            return isFull;
        } finally {
            cacheLock.readLock().unlock();
        }
    }

    /**
     * Runs on the main thread through MainThreadExecutor. The flag is cleared before
     * checkConfigAndStart so that start is not rejected as still waiting.
     */
    private void onDelayedFillTimeout() {
        delayedFillPending = false;
        Logger2.d(LOG_TAG, "延时任务开始工作，开始扫描兜底池");
        checkConfigAndStart();
    }

    /**
     * Example: cached 1 with minimum 3 gives true; cached 3 with minimum 3 gives false.
     */
    private boolean needsFill(int adPositionType) {
        int limit = getCachedCount(adPositionType);
        int minCount = getMinCacheCount(adPositionType);
        boolean needsFill = limit < minCount;
        Logger2.d(LOG_TAG, "兜底池缓存，类型【" + adPositionType + "】的缓存个数：" + limit + "，配置的最小缓存个数为：" + minCount + "，是否需要填充：" + needsFill);
        return needsFill;
    }

    /**
     * Runs once the fill list is exhausted. Every type is checked without an early exit, so each
     * type's counts get logged.
     */
    private void checkFillComplete() {
        Logger2.d(LOG_TAG, "开始检查兜底池缓存个数是否达标");
        boolean anyNeedsFill = false;
        for (Integer adPositionType : positionTypes) {
            if (needsFill(adPositionType)) {
                anyNeedsFill = true;
            }
        }
        if (anyNeedsFill) {
            retryFillWithDelay();
        } else {
            Logger2.info(LOG_TAG, "兜底池广告填充完成, 并重置计数");
            fillRetryCount.set(0);
        }
    }

    /**
     * Error entries are left out, so their types never drive a retry.
     */
    private void parsePositionTypes(BottomAdPoolConfig bottomAdPoolConfig) {
        List<BottomAdPoolConfig.SuccessPositionConfigItem> poolConfigs = bottomAdPoolConfig.poolConfigs;
        positionTypes.clear();
        if (poolConfigs != null) {
            for (PositionConfigBean positionConfigBean : poolConfigs) {
                int type = positionConfigBean.getAdPositionType();
                positionTypes.add(type);
                Logger2.d(LOG_TAG, "解析得下发兜底池，广告类型为：" + type);
            }
        }
    }

    /**
     * Only called from load callbacks after incrementCount for the same key, so the entry exists;
     * Math.max keeps the count from going below zero.
     */
    private void decrementCount(String key) {
        cacheLock.writeLock().lock();
        try {
            Integer current = cacheCounts.get(key);
            int newCount = Math.max(0, current - 1);
            cacheCounts.put(key, newCount);
        } finally {
            cacheLock.writeLock().unlock();
        }
    }

    /**
     * The pending flag is set before posting, so a start call in the meantime is rejected.
     */
    private void scheduleDelayedFill(long delayMillis) {
        delayedFillPending = true;
        MainThreadExecutor.runDelayed(() -> {
            onDelayedFillTimeout();
        }, delayMillis);
        Logger2.d(LOG_TAG, "延时填充兜底池任务已添加，延时：" + (delayMillis / 1000) + "秒");
    }

    /**
     * Expects a non-empty list. When a load is started, the chain pauses until the AdWorker
     * reports failure or success. Either callback releases the in-flight count and continues with
     * the same list, so loads run one at a time. Skipped entries are removed and the chain moves
     * on immediately.
     */
    private void fillNextItem(final List<BottomAdPoolConfig.BottomAdPoolConfigItem> items) {
        final BottomAdPoolConfig.BottomAdPoolConfigItem currentItem = items.get(0);

        final int adPositionType = currentItem.getAdPositionType();
        final String adPoolId = currentItem.getAdPoolId();
        Logger2.d(LOG_TAG, "检查是否开始兜底池广告：" + adPoolId + ", 类型：" + adPositionType);

        final String typeKey = String.valueOf(adPositionType);

        boolean needFill = needsFill(adPositionType);
        // Loads only if the pool is below its minimum and the in-flight loads for the type have
        // not reached it; a type with minimum 0 is always skipped.
        if (needFill && !isCacheFull(typeKey, adPositionType)) {
            // Counted before the request is issued so that isCacheFull sees it.
            incrementCount(typeKey);
            SceneAdRequest request = new SceneAdRequest(adPoolId);

            new AdWorker(SceneAdSdk.getApplication(), request, new AdListener(), new AdListenerAdapter() {
                @Override
                public void onAdFailed(String error) {
                    super.onAdFailed(error);
                    // Both outcomes release the in-flight slot; a failure does not retry the same
                    // entry.
                    decrementCount(typeKey);
                    Logger2.info(LOG_TAG, "兜底广告加载失败，物理广告位：" + adPoolId + "，广告类型：" + adPositionType);
                    fillFromItems(items);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    decrementCount(typeKey);
                    Logger2.info(LOG_TAG, "兜底广告加载成功，物理广告位：" + adPoolId + "，广告类型：" + adPositionType);
                    fillFromItems(items);
                }
            }).loadWithBottomPool(new BottomPoolLoadParam(currentItem));
            items.remove(currentItem);
            Logger2.info(LOG_TAG, "开始填充兜底广告，物理广告位：" + adPoolId + "，广告类型：" + adPositionType);
        } else {
            Logger2.info(LOG_TAG, "当前广告组在兜底"+(needFill ? "正在填充中" : "缓存池已满足个数") + "，不需要继续填充，物理广告位：" + adPoolId + "，广告类型：" + adPositionType);
            items.remove(currentItem);
            fillFromItems(items);
        }
    }

    /**
     * Each step marks the chain as running again; an empty or null list ends the chain, clears the
     * flag and triggers the completeness check.
     */
    private void fillFromItems(List<BottomAdPoolConfig.BottomAdPoolConfigItem> items) {
        if (items != null && !items.isEmpty()) {
            fillInProgress.set(true);
            fillNextItem(items);
        } else {
            fillInProgress.set(false);
            Logger2.d(LOG_TAG, "兜底池加载完成");
            checkFillComplete();
        }
    }

    /**
     * Example with maxRetryCount 5: retries 1 to 4 each schedule a fill 30 s later, and the fifth
     * consecutive shortfall stops the retries and resets the count to 0. With the default of 2,
     * only one delayed fill is scheduled.
     */
    private void retryFillWithDelay() {
        int currentRetry = fillRetryCount.incrementAndGet();
        if (currentRetry >= maxRetryCount) {
            Logger2.warn(LOG_TAG, "连续延时填充兜底池次数达到上限：" + maxRetryCount + "，暂停延时填充，并重置计数");
            fillRetryCount.set(0);
        } else {
            scheduleDelayedFill(FILL_RETRY_DELAY_MS);
            Logger2.d(LOG_TAG, "兜底池广告缓存数据不满足配置，延时30S再次重试，当前重试次数为：" + currentRetry + ", 最大重试次数为：" + maxRetryCount);
        }
    }

    /**
     * Needs a config from updateConfig or updateFromHighEcpmConfig first. The three guards make
     * repeated calls return without effect while a chain runs or a retry waits.
     */
    public void start() {
        if (this.bottomAdPoolConfig == null) {
            Logger2.warn(LOG_TAG, "兜底池广告配置获取失败，无法启动");
        } else if (isFillInProgress()) {
            Logger2.warn(LOG_TAG, "兜底池广告正在请求中，不需要重复启动");
        } else if (isDelayedFillPending()) {
            Logger2.warn(LOG_TAG, "兜底池广告正在延时重试等待中，不需要重复启动");
        } else {
            List<BottomAdPoolConfig.BottomAdPoolConfigItem> items = collectConfigItems(this.bottomAdPoolConfig);
            if (!items.isEmpty()) {
                fillFromItems(items);
            } else {
                Logger2.warn(LOG_TAG, "未启用兜底池功能，配置兜底池列表为空");
            }
        }
    }

    /**
     * Returns true unless the first filter whose type matches the slot's type lists posId. A null
     * config bean, a missing global config, or no filters also give true. Example: a filter of
     * type 2 with posIds [a, b] gives false for posId a of type 2 and true for c.
     */
    public boolean shouldUseBottomPool(String posId, PositionConfigBean positionConfigBean) {
        AdConfig adConfig = AdSdkManager.getAdConfig();
        if (positionConfigBean != null && adConfig != null && adConfig.positionFilters != null && adConfig.positionFilters.size() != 0) {
            // In debug mode only, dumps every filter to the log before deciding.
            if (SceneAdSdk.isDebugMode()) {
                StringBuilder logBuilder = new StringBuilder();
                logBuilder.append("当前全局兜底池过滤配置为：");
                List<AdConfig.PositionFilter> positionFilters = adConfig.positionFilters;
                for (AdConfig.PositionFilter filter : positionFilters) {
                    logBuilder.append("类型【").append(filter.adPositionType).append("】:");
                    List<String> list = filter.posIds;
                    if (list != null) {
                        for (String s : list) {
                            logBuilder.append(s).append(", ");
                        }
                    }
                    logBuilder.append("=======");
                }
                Logger2.d(LOG_TAG, logBuilder.toString());
            }
            int targetType = positionConfigBean.getAdPositionType();
            List<AdConfig.PositionFilter> positionFilters = adConfig.positionFilters;
            for (AdConfig.PositionFilter filter : positionFilters) {
                if (targetType == filter.adPositionType) {
                    List<String> posIds = filter.posIds;
                    if (posIds != null && !posIds.isEmpty()) {
                        boolean result = !filter.posIds.contains(posId);
                        Logger2.d(LOG_TAG, "检查当前广告位：" + posId + ", 类型：" + targetType + ", 是否启用兜底池: " + result);
                        return result;
                    }
                    Logger2.d(LOG_TAG, "当前广告类型：" + targetType + ", 没有配置广告位过滤规则，视为支持兜底池");
                    return true;
                }
            }
            Logger2.d(LOG_TAG, "当前广告类型：" + targetType + ", 没有配置广告位过滤规则，视为支持兜底池");
            return true;
        } else {
            Logger2.warn(LOG_TAG, "全局配置没有兜底池过滤配置，默认开启兜底池");
            return true;
        }
    }

    /**
     * Replaces the config and derives maxRetryCount. Example: minimums 3 and 1 give 5 and 3, so
     * maxRetryCount becomes max(old, 5). A null bean changes nothing.
     */
    public void updateFromHighEcpmConfig(HighEcpmPositionConfigBean highEcpmPositionConfigBean) {
        if (highEcpmPositionConfigBean != null) {
            this.bottomAdPoolConfig = new BottomAdPoolConfig(highEcpmPositionConfigBean.bottomAdPoolConfigs, highEcpmPositionConfigBean.errorBottomAdPoolConfigs);
            Logger2.d(LOG_TAG, "请求/刷新 兜底池配置成功");
            // Must run before the loop, which iterates the freshly parsed types and reads their
            // minimums from the new config.
            parsePositionTypes(this.bottomAdPoolConfig);

            int count;
            for (Integer integer : positionTypes) {
                count = getMinCacheCount(integer) + DEFAULT_LIMIT;
                maxRetryCount = Math.max(maxRetryCount, count);
            }

        }
    }

    /**
     * Unlike updateFromHighEcpmConfig, this keeps the current maxRetryCount.
     */
    public void updateConfig(BottomAdPoolConfig config) {
        if (config != null) {
            bottomAdPoolConfig = config;
            Logger2.d(LOG_TAG, "请求兜底池配置成功");
            parsePositionTypes(config);
        }
    }

    /**
     * When the config is stale, start runs after the forced refresh whether it succeeds or fails.
     * It uses whatever config this manager holds at that moment; the refreshed list is not read
     * here.
     */
    public void checkConfigAndStart() {
        if (isConfigExpired()) {
            Logger2.warn(LOG_TAG, "兜底池配置已过期，重新请求服务器配置");
            HighEcpmCacheManager.getInstance().forceRefresh(new ResponseCallback2<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
                @Override
                public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>highEcpmPositionConfigBean) {
                    BottomAdPoolManager.this.start();
                }

                @Override
                public void onFail(String message) {
                    BottomAdPoolManager.this.start();
                }
            });
        } else {
            start();
        }

    }
}
