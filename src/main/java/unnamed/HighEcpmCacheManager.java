/*
 * Keeps per-type pools of high-value cached ads topped up. It gets the pool configuration from
 * local storage while fresh, otherwise from the network with the stored copy as fallback, then
 * preloads ads through AdWorker for each pool whose count in AdCachePool.highEcpmPool() is below
 * minCacheCount. startFill runs a batch over pendingItems, chaining preloads through fillNext
 * until the list is empty and no load is in flight; triggerFillIfNeeded, refreshAndFill and
 * fillType fill one type. After each load, scheduleFill rechecks the cache and, if still short,
 * posts a main-thread retry whose delay grows with retryCounts. All paths share loadingTypes,
 * delayedTypes, retryCounts and the requestTime/configTime stamps.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 高价值缓存池
 */
public final class HighEcpmCacheManager {

    private static final String TAG = "ygsdk_AD_HIGH_ECPM";

    /**
     * The instance is built when this holder class is first initialized, which the JVM does once
     * under its class-initialization lock.
     */
    public static class SingletonHolder {
        private static final HighEcpmCacheManager INSTANCE = new HighEcpmCacheManager();

        public static HighEcpmCacheManager get() {
            return INSTANCE;
        }
    }

    public static HighEcpmCacheManager getInstance() {
        return SingletonHolder.get();
    }

    /**
     * Held in a plain ArrayList; every successful preload, single-type or batch, notifies each
     * entry in insertion order.
     */
    private final List<CacheListener<CacheInfo>> listeners;
    /**
     * Queue for the batch fill: startFill replaces it with the list from fetchConfig, and items
     * are removed from the front as their preloads start.
     */
    private List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> pendingItems;
    /**
     * Set only after a successful network fetch. It starts at 0, so isConfigStale reports stale on
     * the first check in each process.
     */
    private long lastRefreshTime;
    /**
     * True while a startFill batch is running; triggerFillIfNeeded does nothing while it is set.
     */
    private final AtomicBoolean fillingFlag;
    /**
     * Types with an AdWorker load in flight, read and written only under rwLock, so one type never
     * has two concurrent preloads.
     */
    private final Set<String> loadingTypes = new HashSet<>();
    /**
     * Retry stage per type, which drives the growing delay in computeDelay; reset to 0 after a
     * successful load.
     */
    private final Map<String, Integer> retryCounts = new HashMap<>();
    /**
     * Types with a posted delayed retry, added in scheduleFill and removed in runDelayedFill, so
     * at most one retry per type is pending.
     */
    private final Set<String> delayedTypes = Collections.synchronizedSet(new HashSet<>());
    private final ReadWriteLock rwLock = new ReentrantReadWriteLock();
    /**
     * Stamped at the start of each config fetch and passed with configTime into every
     * loadAdWithHighEcpmConfig call.
     */
    private long requestTime;
    /**
     * Stamped when a config is obtained, whether fetched, loaded from storage or after a failed
     * fetch.
     */
    private long configTime;

    public HighEcpmCacheManager() {
        pendingItems = new ArrayList<>();
        listeners = new ArrayList<>();
        fillingFlag = new AtomicBoolean(false);
    }

    /**
     * Guarantees a non-null value so the auto-unboxing in getRetryCount cannot throw
     * NullPointerException; both a missing key and a null value become 0.
     */
    private void ensureRetryEntry(String type) {
        if (!retryCounts.containsKey(type)) {
            retryCounts.put(type, 0);
        } else if (retryCounts.get(type) == null){
            retryCounts.put(type, 0);
        }
    }

    /**
     * Despite the parameter name, every caller passes the type key, the same string used for
     * loadingTypes and delayedTypes.
     */
    private int getRetryCount(String positionId) {
        ensureRetryEntry(positionId);
        return retryCounts.get(positionId);
    }

    /**
     * 检查该类型高价池的缓存，配置为空或缓存不足时刷新配置并填充
     *
     * @param type       高价值类型
     * @param positionId 广告位
     */
    public void triggerFillIfNeeded(final String type, String positionId) {
        // Skipped during a batch fill and while a retry is pending, so no second load chain for
        // the type starts.
        if (fillingFlag.get()) {
            Logger2.warn(TAG, "高价池填充中，本次检查，不需要发起填充");
            return;
        }
        if (delayedTypes.contains(type)) {
            Logger2.warn(TAG, "填充高价值广告池 " + type + ", 已在延时重试中，不重复发起填充");
            return;
        }
        // findItemByType returns null both for a stale local config and for a type absent from it,
        // so either case leads to a network refresh.
        HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item = findItemByType(type);
        if (item == null || !hasEnoughCache(item)) {
            Logger2.debug(TAG, "positionId：" + positionId + "，[高价值广告位] 类型-[" + type + "] 配置为空或缓存数量不足");
            // refreshAndFill always goes to the network through forceRefresh, even when the local
            // config is fresh.
            getInstance().refreshAndFill(type);
        }
    }

    /**
     * 调用前，请先判断该高价值池配置当前是否有足够个数的缓存
     * @param item 配置
     */
    private void preloadPool(final HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        // The pool key is adPositionType as a string; the same key is used for loadingTypes,
        // retryCounts, delayedTypes and the cache count lookup.
        final String type = String.valueOf(item.getAdPositionType());
        final String adPoolId = item.getAdPoolId();
        SceneAdRequest request = new SceneAdRequest(adPoolId);
        // Drops the call if this type already has a load in flight, whether from the batch fill or
        // an earlier single-type fill.
        if (isLoading(type)) {
            Logger2.info(TAG, "当前高价值类型正在预加载缓存中，忽略重复调用，高价值类型：" + type + "，ID：" + adPoolId);
            return;
        }
        AdWorker adWorker = new AdWorker(SceneAdSdk.getApplication(), request, null);
        adWorker.initListener(new AdListenerAdapter() {
            @Override
            public void onAdLoaded() {
                Logger2.info(TAG, "预加载结束，高价值广告池：" + adPoolId);
                removeLoading(type);

                // Success resets the retry stage via scheduleFill(true); failure keeps it, so each
                // consecutive failure waits longer.
                notifyListeners(adWorker.getSourceInfo(), item.getAdPositionType());
                scheduleFill(true, type, item);
            }

            @Override
            public void onAdFailed(String errorMessage) {
                Logger2.info(TAG, "预加载结束，高价值广告池：" + adPoolId);
                removeLoading(type);

                scheduleFill(false, type, item);
            }
        });
        Logger2.info(TAG, "开始预加载，高价值广告池：" + adPoolId);
        adWorker.loadAdWithHighEcpmConfig(item, requestTime, configTime);
        // The type is marked loading only after the load call has been issued.
        markLoading(type);
    }

    /**
     * Runs after each finished load: stops once the cache meets minCacheCount, otherwise posts one
     * delayed retry per type. reset is true after a successful load.
     */
    private void scheduleFill(boolean reset, String type, HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        if (reset) {
            resetRetryCount(type);
        }
        if (hasEnoughCache(item)) {
            // 当前个数充足，不需要使用延时填充!
            Logger2.debug(TAG, "高价池类型【" + item.getAdPositionType() + "】缓存填充完成");
            return;
        }
        if (delayedTypes.contains(type)) {
            Logger2.warn(TAG, "填充高价值广告池 " + type + ", 已在延时重试中，本次不需要触发重试");
            return;
        }
        // Example: stored stage 0 gives nextRetryCount 1 and the shortest delay; after two failed
        // retries the stored stage is 2, giving 3.
        final int nextRetryCount = getRetryCount(type) + 1;
        int delayTime = computeDelay(nextRetryCount, item);
        Logger2.info(TAG, "开始准备延迟自动填充高价值广告池，高价值类型：" + type + "，延迟时间：" + delayTime + "ms，当前重试阶级：" + nextRetryCount);
        // The stage is passed into the task and stored only when the task runs, so the stage rises
        // only when a retry actually starts a fill.
        MainThreadExecutor.postDelayed(() -> runDelayedFill(item, type, nextRetryCount), delayTime);
        delayedTypes.add(type);
    }

    /**
     * Runs on the main thread after the delay. It rechecks the cache first, because another path
     * may have filled the pool meanwhile.
     */
    private void runDelayedFill(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item, String type, int retryCount) {
        Logger2.debug(TAG, "高价池类型【" + item.getAdPositionType()  + "】延时填充任务开始执行");

        // 缓存充足时，延时任务立即结束，移出记录
        if (hasEnoughCache(item)) {
            Logger2.debug(TAG, "高价池类型【" + item.getAdPositionType()  + "】缓存填充完成");
            resetRetryCount(type);
            delayedTypes.remove(type);
            return;
        }

        // delayedTypes is cleared before fillType so that the load started there can post the next
        // retry through scheduleFill.
        setRetryCount(type, retryCount);
        delayedTypes.remove(type);

        // fillType returns early unless PreloadManager reports preloading has started; then this
        // retry chain ends with the stage kept.
        fillType(type);
    }

    /**
     * Converts the configured seconds into a linear ramp in milliseconds. Example: minDuration 5,
     * maxDuration 30, stepCount 6 gives count 5 and step (30-5)/5 = 5, so retries 1, 3 and 6 wait
     * 5s, 15s and 30s; retry 10 computes 50 but is capped at 30, returning 30000.
     */
    public static int computeDelay(int nextRetryCount, HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        // max(1, …) keeps the divisor positive when stepCount is 0, 1 or 2, so the step becomes
        // the whole max-min span and retry 2 already reaches the cap.
        int count = Math.max(1, item.stepCount-1);
        int maxDurationS = item.maxDuration;
        int minDurationS = item.minDuration;
        // Integer division truncates: min 5, max 20, stepCount 4 gives count 3 and step 5, but max
        // 21 still gives step 5.
        int stepDurationS = (maxDurationS - minDurationS)/count;
        int delayTime = Math.min(minDurationS + ((nextRetryCount - 1) * stepDurationS), maxDurationS);
        Logger2.debug(TAG, "计算高价池重试时间，配置最小时间为：" + item.minDuration + "s"+", 最大时间为：" + item.maxDuration + "s"+"，次数为：" + item.stepCount + ", 步进为：" + stepDurationS + "s，最终计算得时间为：" + delayTime + "s");
        return delayTime * 1000;
    }

    private void resetRetryCount(String type) {
        retryCounts.put(type, 0);
        Logger2.debug(TAG, "高价池【" + type + "】填充成功，重置重试次数为0");
    }

    private void setRetryCount(String type, int retryCount) {
        retryCounts.put(type, retryCount);
    }

    /**
     * True while any type is still loading; fillNext uses it to decide whether the batch has
     * finished.
     */
    private boolean hasLoadingTypes() {
        try {
            rwLock.readLock().lock();
            return loadingTypes.size() > 0;
        } finally {
            rwLock.readLock().unlock();
        }
    }

    private void markLoading(String type) {
        rwLock.writeLock().lock();
        try {
            loadingTypes.add(type);
        } finally {
            rwLock.writeLock().unlock();
        }
    }

    private void removeLoading(String type) {
        rwLock.writeLock().lock();
        try {
            loadingTypes.remove(type);
        } finally {
            rwLock.writeLock().unlock();
        }
    }

    private boolean isLoading(String type) {
        try {
            rwLock.readLock().lock();
            return loadingTypes.contains(type);
        } finally {
            rwLock.readLock().unlock();
        }
    }

    /**
     * Each listener receives its own CacheInfo instance, built from the finished worker's source
     * info and the item's position type.
     */
    private void notifyListeners(AdInfo sourceInfo, int adPositionType) {
        for (CacheListener<CacheInfo> listener : listeners) {
            CacheInfo cacheInfo = new CacheInfo(sourceInfo, 2, adPositionType);
            listener.onChanged(cacheInfo);
        }
    }

    /**
     * Starts the batch: drops items whose cache is already sufficient, then starts up to count
     * preloads at once. Each further item starts only when an earlier load finishes and calls
     * fillNext.
     */
    private void fillPendingItems(int count) {
        if (pendingItems == null || pendingItems.isEmpty()) {
            Logger2.info(TAG, "自动填充高价值广告池为空");
            // An empty or null list ends the batch at once: the flag is cleared and PreloadManager
            // is told the fill finished.
            fillingFlag.compareAndSet(true, false);
            PreloadManager.getInstance().onFillFinished();
            return;
        }

        List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> needRemoveItems = new ArrayList<>();
        for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : pendingItems) {
            // 如果缓存池中，有足够的预期缓存，移出填充列表
            if (hasEnoughCache(item)) {
                needRemoveItems.add(item);
            }
        }
        // Pruning happens once, here; an item that becomes sufficient later is still preloaded
        // when it reaches the head.
        pendingItems.removeAll(needRemoveItems);

        if (pendingItems.isEmpty()) {
            Logger2.info(TAG, "高价值广告池为空");
            PreloadManager.getInstance().onFillFinished();
            fillingFlag.compareAndSet(true, false);
            return;
        }

        // Example: count 2 with 5 pending items starts 2 loads now; the other 3 start one by one
        // from fillNext in the load callbacks.
        int fillCount = count < pendingItems.size() ? count : pendingItems.size();
        for (int i = 0; i < fillCount; i++) {
            // preloadItem can drain the list itself, because skipping an already-loading type
            // calls fillNext recursively, so the loop may run out early.
            if (pendingItems.isEmpty()) {
                break;
            }
            // 每一次获取列表的第一个，预加载时将其移出列表
            HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item = pendingItems.get(0);
            // Always the head, because preloadItem removes the item it handles, advancing the
            // queue.
            preloadItem(item);
        }
    }

    /**
     * Batch version of preloadPool: removes the item from pendingItems and, on completion,
     * advances the batch through fillNext before any retry logic.
     */
    private void preloadItem(final HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        final String type = String.valueOf(item.getAdPositionType());
        final String poolId = item.getAdPoolId();
        // A type already loading is dropped from the batch and the next item is tried immediately,
        // so the batch does not stall on it.
        if (isLoading(type)) {
            Logger2.info(TAG, "当前高价值类型正在预加载缓存中，忽略重复调用，高价值类型：" + type + "，ID：" + poolId);
            pendingItems.remove(item);
            fillNext();
            return;
        }
        SceneAdRequest request = new SceneAdRequest(poolId);
        AdWorker worker = new AdWorker(SceneAdSdk.getApplication(), request, new AdListener());
        worker.initListener(new AdListenerAdapter() {
            @Override
            public void onAdLoaded() {
                Logger2.info(TAG, "预加载结束，高价值类型：" + type + "，ID：" + poolId);
                removeLoading(type);
                // fillNext runs before listeners are notified, so the next pending item starts
                // even if a listener throws.
                fillNext();
                notifyListeners(worker.getSourceInfo(), item.getAdPositionType());
                scheduleFill(true, type, item);
            }

            @Override
            public void onAdFailed(String errorMessage) {
                Logger2.warn(TAG, "预加载结束，高价值类型：" + type + "，ID：" + poolId);
                removeLoading(type);
                fillNext();

                ArrayList<PositionConfigBean.PositionConfigItem> adConfig = item.getAdConfig();
                ArrayList<PositionConfigBean.PositionConfigItem> bidConfigs = item.getBidConfigs();
                boolean hasAdBid;
                // A retry is scheduled only if the item lists at least one ad or bid
                // configuration; with both lists null or empty the failure ends there.
                hasAdBid = (adConfig != null && !adConfig.isEmpty()) || (bidConfigs != null && !bidConfigs.isEmpty());
                if (!hasAdBid) {
                    return;
                }
                scheduleFill(false, type, item);
            }
        });
        Logger2.info(TAG, "开始预加载，高价值类型：" + type + "，ID：" + poolId);
        worker.setLogTag("ygsdk_AD_HIGH_ECPM_" + poolId);
        worker.loadAdWithHighEcpmConfig(item, requestTime, configTime);
        // The item leaves the queue only after its load is issued; the type is then marked
        // loading, which hasLoadingTypes checks.
        pendingItems.remove(item);
        markLoading(type);
    }

    /**
     * The batch ends only when the queue is empty and no type is loading, so the last load to
     * finish clears fillingFlag and notifies PreloadManager.
     */
    private void fillNext() {
        if (!pendingItems.isEmpty()) {
            // 每一次获取列表的第一个，预加载时将其移出列表
            preloadItem(pendingItems.get(0));
        } else if (!hasLoadingTypes()) {
            Logger2.debug(TAG, "填充高价缓存池完成");
            fillingFlag.compareAndSet(true, false);
            PreloadManager.getInstance().onFillFinished();
        }
    }

    /**
     * Unlike fetchConfig, this always calls the network regardless of how old the stored config
     * is. On failure it falls back to the stored config of any age, and only reports failure when
     * none exists.
     */
    public void forceRefresh(final ResponseCallback2<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> callback) {
        requestTime = System.currentTimeMillis();
        final HighEcpmPositionConfigBean localConfig = AdSdkManager.getHighEcpmConfig();
        ConfigFetcher fetcher = ConfigFetcher.getInstance(SceneAdSdk.getApplication());
        fetcher.fetch(new ResponseCallback2<HighEcpmPositionConfigBean>() {
            @Override
            public void onSuccess(HighEcpmPositionConfigBean data) {
                // Only a successful fetch moves lastRefreshTime forward; a failed one leaves it,
                // so later fetchConfig calls still see the config as stale and retry the network.
                lastRefreshTime = System.currentTimeMillis();
                configTime = System.currentTimeMillis();
                // 更新底部广告位
                BottomAdPoolManager.getInstance().updateFromHighEcpmConfig(data);

                // The flattened list is passed to the callback before the new config is saved to
                // local storage.
                List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> highEcpmConfigItems = flattenConfig(data);
                callback.onSuccess(highEcpmConfigItems);
                AdSdkManager.saveHighEcpmConfig(data);
            }

            @Override
            public void onFail(String errorMessage) {
                // 记录获取时间
                configTime = System.currentTimeMillis();
                ErrorReport error = new ErrorReport();
                error.action = "获取高价值广告池配置";
                error.errorMessage = errorMessage;
                S2sTimeoutReporter.report(error);

                // Captured before the fetch, so the fallback is the config stored at call time.
                if (localConfig != null) {
                    Logger2.info(TAG, " 《强制刷新》 高价值广告池，失败，使用上一次的缓存，回调成功");

                    // 更新底部广告池
                    BottomAdPoolManager.getInstance().updateFromHighEcpmConfig(localConfig);

                    List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> highEcpmConfigItems = flattenConfig(localConfig);
                    callback.onSuccess(highEcpmConfigItems);
                } else {
                    Logger2.info(TAG, " 《强制刷新》 高价值广告池，失败，也没有可供使用的缓存，回调失败！");
                    callback.onFail(errorMessage);
                }
            }
        });
    }

    /**
     * 刷新高价值广告池配置，并填充
     *
     * @param type 广告类型
     */
    public void refreshAndFill(final String type) {
        Logger2.info(TAG, "开始 《刷新》 并自动填充高价值广告池，高价值类型：" + type);
        forceRefresh(new ResponseCallback2<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {

            @Override
            public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> data) {
                if (data == null || data.isEmpty()) {
                    Logger2.info(TAG, "开始自动填充高价值广告池，高价值类型：" + type + " 下发数据为空");
                    return;
                }
                for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem configItem : data) {
                    String configType = String.valueOf(configItem.getAdPositionType());
                    if (type.equals(configType)) {
                        if (!hasEnoughCache(configItem)) {
                            preloadPool(configItem);
                        } else {
                            Logger2.debug(TAG, "高价池[" + type + "]缓存数据充足，不需要填充");
                        }
                        return;
                    }
                }
                Logger2.info(TAG, "开始自动填充高价值广告池，高价值类型：" + type + " 下发数据为空");
            }

            @Override
            public void onFail(String errorMessage) {
                Logger2.info(TAG, "自动填充高价值广告池，发生异常：" + errorMessage);
            }
        });
    }

    public void startFill(final int count) {
        Logger2.info(TAG, "开始自动填充高价值广告池");
        // The flag is set before the config arrives, so triggerFillIfNeeded is already held off
        // during the fetch.
        fillingFlag.compareAndSet(false, true);
        fetchConfig(new ResponseCallback2<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
            @Override
            public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> configList) {
                // flattenConfig builds a fresh ArrayList, so removing items during the batch
                // leaves the stored config untouched.
                pendingItems = configList;
                fillPendingItems(count);
            }

            @Override
            public void onFail(String errorMessage) {
                Logger2.info(TAG, "开始自动填充高价值广告池：" + errorMessage);
                // A config failure clears the flag but does not call
                // PreloadManager.onFillFinished, unlike the other batch exits.
                fillingFlag.compareAndSet(true, false);
            }
        });
    }

    /**
     * Same matching as refreshAndFill, but through fetchConfig, so a fresh stored config is used
     * without a network call. The retry path ends here.
     */
    public void fillType(final String type) {
        if (!PreloadManager.getInstance().isPreloadStarted()) {
            Logger2.warn(TAG, "高价池还未开始填充，暂不单独填充该类型：" + type + ", 请检查是否使用了高价池填充时机分离的功能");
            return;
        }
        Logger2.info(TAG, "开始自动填充高价值广告池，高价值类型：" + type);
        fetchConfig(new ResponseCallback2<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {

            @Override
            public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> data) {
                if (data == null || data.isEmpty()) {
                    Logger2.info(TAG, "开始自动填充高价值广告池，高价值类型：" + type + " 下发数据为空");
                    return;
                }
                for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem configItem : data) {
                    String configType = String.valueOf(configItem.getAdPositionType());
                    if (type.equals(configType)) {
                        if (!hasEnoughCache(configItem)) {
                            preloadPool(configItem);
                        } else {
                            Logger2.debug(TAG, "高价池类型【" + configItem.getAdPositionType()  + "】缓存个数充足，不需要填充");
                        }
                        return;
                    }
                }
                Logger2.info(TAG, "开始自动填充高价值广告池，高价值类型：" + type + " 下发数据为空");
            }

            @Override
            public void onFail(String errorMessage) {
                Logger2.info(TAG, "自动填充高价值广告池，发生异常：" + errorMessage);
            }
        });
    }

    /**
     * 获取高价值广告池配置，本地配置未过期时直接使用本地配置
     */
    private void fetchConfig(final ResponseCallback2<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> callback) {
        requestTime = System.currentTimeMillis();
        final HighEcpmPositionConfigBean localConfig = AdSdkManager.getHighEcpmConfig();
        // Stale means no stored config or more than 12 hours since the last successful fetch in
        // this process.
        if (isConfigStale(localConfig)) {
            ConfigFetcher fetcher = ConfigFetcher.getInstance(SceneAdSdk.getApplication());
            fetcher.fetch(new ResponseCallback2<HighEcpmPositionConfigBean>() {
                @Override
                public void onSuccess(HighEcpmPositionConfigBean data) {
                    lastRefreshTime = System.currentTimeMillis();
                    configTime = System.currentTimeMillis();
                    // 更新底部广告位
                    BottomAdPoolManager.getInstance().updateFromHighEcpmConfig(data);

                    List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> highEcpmConfigItems = flattenConfig(data);
                    callback.onSuccess(highEcpmConfigItems);
                    AdSdkManager.saveHighEcpmConfig(data);
                }

                @Override
                public void onFail(String errorMessage) {
                    // 记录获取时间
                    configTime = System.currentTimeMillis();
                    ErrorReport error = new ErrorReport();
                    error.action = "获取高价值广告池配置";
                    error.errorMessage = errorMessage;
                    S2sTimeoutReporter.report(error);
                    // 若获取失败，尝试使用本地的配置填充高价池
                    if (localConfig != null) {
                        // 更新底部广告池
                        BottomAdPoolManager.getInstance().updateFromHighEcpmConfig(localConfig);

                        List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> highEcpmConfigItems = flattenConfig(localConfig);
                        callback.onSuccess(highEcpmConfigItems);
                    } else {
                        callback.onFail(errorMessage);
                    }
                }
            });
        } else {
            // 记录获取时间
            configTime = System.currentTimeMillis();
            // 更新底部广告池
            BottomAdPoolManager.getInstance().updateFromHighEcpmConfig(localConfig);

            List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> highEcpmConfigItems = flattenConfig(localConfig);
            callback.onSuccess(highEcpmConfigItems);
        }
    }

    /**
     * Reads only the stored config and never fetches; null tells the caller a refresh is needed.
     */
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem findItemByType(String type) {
        final HighEcpmPositionConfigBean localConfig = AdSdkManager.getHighEcpmConfig();
        if (isConfigStale(localConfig)) {
            return null;
        }
        List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> highEcpmConfigItems = flattenConfig(localConfig);
        for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem configItem : highEcpmConfigItems) {
            if(String.valueOf(configItem.getAdPositionType()).equals(type)) {
                return configItem;
            }
        }
        return null;
    }


    /**
     * bean must be non-null since its fields are read directly. Normal pools come first, then
     * error pools, and both are treated the same way by every caller.
     */
    private List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> flattenConfig(HighEcpmPositionConfigBean bean) {
        List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> result = new ArrayList<>();
        if (bean.poolConfigs != null && !bean.poolConfigs.isEmpty()) {
            result.addAll(bean.poolConfigs);
        }
        if (bean.errorPoolConfigs != null && !bean.errorPoolConfigs.isEmpty()) {
            result.addAll(bean.errorPoolConfigs);
        }
        return result;
    }

    public void addListener(CacheListener<CacheInfo> listener) {
        listeners.add(listener);
    }

    public boolean removeListener(CacheListener<CacheInfo> listener) {
        return listeners.remove(listener);
    }

    /**
     * 是否需要刷新配置
     *
     * @param localConfig 本地配置
     * @return true 需要刷新
     */
    public boolean isConfigStale(HighEcpmPositionConfigBean localConfig) {
        // 12 * 60 * 60 * 1000 is 43,200,000 ms and fits in an int; the null check covers a missing
        // stored config.
        return System.currentTimeMillis() - lastRefreshTime > 12 * 60 * 60 * 1000 || localConfig == null; // 12 小时的毫秒数
    }
    
    /**
     * 检查该高价池配置是否有足够个数的缓存
     */
    private boolean hasEnoughCache(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem configItem) {
        final String type = String.valueOf(configItem.getAdPositionType());
        // Example: minCacheCount 3 with 2 cached gives false and triggers a fill; 3 or more gives
        // true.
        int cacheCount = AdCachePool.highEcpmPool().getCount(type, true);
        boolean result = cacheCount >= configItem.minCacheCount;
        Logger2.debug(TAG, "检查高价池类型【"+type+"】，当前缓存个数："+cacheCount+"，服务器配置最低个数："+configItem.minCacheCount);
        return result;
    }

    /**
     * Decides whether a position may use the high-value pool: filters match by position type, and
     * their filterTypes list position IDs that are excluded.
     */
    public boolean shouldUseHighEcpmPool(String positionId, PositionConfigBean bean) {
        AdConfig adConfig = AdSdkManager.getAdConfig();
        // No bean or no filters at all means the pool is enabled by default.
        if (bean == null || adConfig == null || adConfig.filters == null || adConfig.filters.size() == 0) {
            Logger2.warn(TAG, "全局配置没有高价池过滤配置，默认开启高价池");
            return true;
        }
        if (SceneAdSdk.isDebugMode()) {
            // Debug-mode log listing every filter; it does not affect the result.
            StringBuilder sb = new StringBuilder();
            sb.append("当前高价池过滤配置为：");
            for (AdConfig.PositionFilter filter : adConfig.filters) {
                sb.append("类型【");
                sb.append(filter.positionType);
                sb.append("】:");
                if (filter.filterTypes != null) {
                    for (String s : filter.filterTypes) {
                        sb.append(s);
                        sb.append(", ");
                    }
                }
                sb.append("=======");
            }
            Logger2.debug(TAG, sb.toString());
        }
        final int type = bean.getAdPositionType();
        // The first filter whose positionType matches decides. Example: a filter for type 1
        // listing "a" returns false for positionId "a" and true for any other ID.
        for (AdConfig.PositionFilter filter : adConfig.filters) {
            if (type == filter.positionType) {
                if (filter.filterTypes == null || filter.filterTypes.isEmpty()) {
                    Logger2.debug(TAG, "当前广告类型："+ type+", 没有配置广告位过滤规则，视为使用高价池");
                    return true;
                }
                final boolean enable = !filter.filterTypes.contains(positionId);
                Logger2.debug(TAG, "检查当前广告位："+positionId+", 类型："+type+", 是否启用高价池: " + enable);
                return enable;
            }
        }
        // Types with no matching filter use the high-value pool.
        Logger2.debug(TAG, "当前广告类型："+type+", 没有配置广告位过滤规则，视为使用高价池");
        return true;
    }

}
