/*
 * Drives loading, showing and reporting of ads for one physical ad position. Each load entry point
 * clears the loadFlags bit set, sets one or two mode bits, then calls startLoad. startLoad either
 * reuses a pooled or passed-in loader by wrapping it in a CacheGroup, or requests the position
 * config with a ConfigCallback. ConfigCallback.onConfig reports config stats, builds a chain of
 * layer groups through GroupFactory, loads it and arms a timeout on mainHandler. Outcomes come
 * back through the AdListenerProxy built in initListener, which clears the loading state and
 * forwards to the caller's listeners. Per-unit counters and results live in unitStates, and
 * reportUnit sends them once per unit.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 广告worker，单个广告位控制器
 */
public class AdWorker {

    @Deprecated
    public static final String TAG = "ygsdk";

    /**
     * 加载标志位
     */
    private static final int FLAG_NORMAL = 1;

    /**
     * Every FLAG_ constant is a single bit, so several can be combined in loadFlags; loadBidFill,
     * for example, sets 512 | 32 = 544, and hasFlag tests each bit separately.
     */
    private static final int FLAG_CONFIG_SECOND = 2;

    private static final int FLAG_BID_WITH_CONFIG = 4;

    private static final int FLAG_CACHE_LOADER = 8;

    private static final int FLAG_SECONDARY = 16;

    private static final int FLAG_SMART_FILL = 32;

    private static final int FLAG_HIGH_ECPM = 64;

    private static final int FLAG_ECPM_LIMIT = 128;

    private static final int FLAG_FILL_PREFERRED = 256;

    private static final int FLAG_FILL_BID = 512;

    private static final int FLAG_FILL_BOTTOM = 1024;

    private static final int FLAG_FILL_SUPPLEMENT = 2048;

    /**
     * Five seconds in milliseconds; it is a public mutable static, so a change applies to every
     * worker in the process.
     */
    public static long DEFAULT_TIMEOUT = 5 * 1000;

    /**
     * One GlobalParams instance shared by all workers; the static setters write to it and the
     * static WorkerFacade methods read or replace its contents.
     */
    private static final GlobalParams sharedPool = new GlobalParams();

    /**
     * 当前广告请求的session id
     */
    private String sessionId;

    /**
     * Set to null by destroy; cloneWorker falls back to the application context when it finds this
     * null.
     */
    private Context context;

    /**
     * Bound to the main looper and used only for the load timeout: onConfig posts
     * resetLoadingState on it, and both onConfig and finishLoadCallback clear every pending
     * message before doing anything else.
     */
    private final Handler mainHandler;

    /**
     * 物理位id
     */
    private final String posId;

    /**
     * 产品位id
     */
    private final String productId;

    /**
     * 虚拟广告位id
     */
    private String vAdPosId;

    /**
     * Filled from the position config in startLoad, showCache and onConfig, and 0 until then; its
     * decimal string is the key for the high-eCPM, shared and bottom pools.
     */
    private int adPositionType;

    /**
     * Copied from the position config together with adPositionType each time that config is
     * applied.
     */
    private String adPositionTypeName;

    /**
     * The caller's listener; it supplies extra info, scene, the native-request flag and the
     * disable-high-eCPM flag, is replaced by showWithConfig when a non-null one is passed, and is
     * cleared by destroy.
     */
    private AdListener workerConfig;

    /**
     * The request this worker was built from; it is handed to GroupFactory when a group is built
     * and reused as is by cloneWorker.
     */
    private SceneAdRequest configParams;

    /**
     * 日志TAG
     */
    private String logTag;

    /**
     * Created lazily by getPool and then kept, so the pool kind is fixed by the flags present at
     * the first getPool call.
     */
    private AdLoaderPool pool;

    /**
     * Head of a chain of layer groups linked through getNext; buildAdGroup replaces it after
     * releasing the old chain, and the pooled-loader paths replace it with a single CacheGroup.
     */
    private AdGroupBase adGroup;

    /**
     * 广告配置监听
     */
    private PositionConfigListener configListener;

    /**
     * 广告监听
     */
    private AdListenerProxy adListener;

    /**
     * Field initialisers run before the constructor body, so this list already exists when the
     * constructor calls initListener and passes it to the proxy; copy-on-write lets addListener
     * run while callbacks iterate it.
     */
    private List<AdListener2> listeners = new CopyOnWriteArrayList<>();

    /**
     * 是否在加载中
     */
    private final AtomicBoolean loading;

    /**
     * 是否已销毁
     */
    private final AtomicBoolean destroyed = new AtomicBoolean();

    /**
     * Per-position statistics tracker created once in the constructor and reset at the start of
     * every startLoad that gets past the closed-position check.
     */
    private final AdMTracker statsReporter;

    /**
     * 加载标志集合
     */
    private int loadFlags = 0;

    /**
     * Set by the proxy's onAdClosed; buildAdGroup reads it to warn in debug mode about reloading
     * before the shown ad closed, then clears it.
     */
    private boolean adClosed;

    /**
     * True once the proxy has seen a load success or failure; onConfig sets it back to false right
     * before loading a new group, and showCache, showCacheAd and resetLoadingState branch on it.
     */
    private boolean loadCallbackDone;

    /**
     * Loader handed in by loadCache; startLoad and onConfig wrap it with bindLoaderToGroup instead
     * of building a group from the config.
     */
    private AdLoader cacheLoader;

    /**
     * Config item for a high-eCPM pool fill; fillHighEcpmPool feeds it straight to ConfigCallback
     * as the position config, and getBidLimitEcpm reads its bid limit.
     */
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmConfig;

    /**
     * Parameter for a bottom pool fill; fillBottomPool uses its getConfig result as the position
     * config.
     */
    private BottomPoolLoadParam fillResult;

    /**
     * fillHighEcpmPool stores this value as the unit's config start time.
     */
    private long highEcpmTimeout;

    /**
     * In high-eCPM mode, ConfigCallback reports this value as the finish time of the config stage
     * instead of the current uptime.
     */
    private long highEcpmStartTime;

    /**
     * Given by loadWithEcpmConfig; supplies the floor values and the start time that reportUnit
     * subtracts to get cache durations while the eCPM bit is set.
     */
    private EcpmLimitConfig ecpmLimitConfig;

    /**
     * 标识广告位是否填充过广告
     */
    private boolean hasFilledAd;

    /**
     * 日志
     */
    private StringBuilder debugLog;

    /**
     * 所有广告源加载均失败了
     */
    public volatile boolean allSourcesFailed;

    /**
     * Keyed by unit codes and by session ids alike; getUnitState creates entries on demand, so a
     * lookup never yields null.
     */
    private final Map<String, UnitStatus> unitStates = new ConcurrentHashMap<>();

    /**
     * Key used for pool recycling, temp-pool lookups and cache pool insertion; startLoad,
     * loadAdFromPools and onConfig assign it.
     */
    public String unitCode;

    /**
     * 是否通过showCache展示广告
     */
    private boolean cacheHit = false;

    /**
     * The loader last shown by showCache; reportUnit may report it in place of the group winner,
     * and showCacheCheck rebinds and preloads with it.
     */
    private AdLoader showCacheLoader = null;

    /**
     * Taken in startLoad just before the server-config path; buildAdGroup subtracts it to get
     * buildCost.
     */
    private long startTime;

    private long extraTime;

    /**
     * Writes into the process-wide sharedPool, so the value is seen by every worker and returned
     * by WorkerFacade.getConfigMap.
     */
    public static void setGlobalInt(String key, int value) {
        sharedPool.putInt(key, value);
    }

    public static void setGlobalString(String key, String value) {
        sharedPool.putString(key, value);
    }

    public static void setGlobalBoolean(String key, boolean value) {
        sharedPool.putBoolean(key, value);
    }

    public static void removeGlobal(String key) {
        sharedPool.remove(key);
    }

    /**
     * params must not be null: the full constructor reads its position id immediately.
     */
    public AdWorker(Context context, @NonNull SceneAdRequest params) {
        this(context, params, null, null);
    }

    public AdWorker(Context context, @NonNull SceneAdRequest params, AdListener listener) {
        this(context, params, listener, null);
    }

    public AdWorker(Context context, @NonNull SceneAdRequest params, AdListener listener, AdListener2 listener2) {
        this.context = context;
        this.mainHandler = new Handler(Looper.getMainLooper());
        // When the request carries a product id, the physical id is resolved through
        // SharedPoolConfig and productId is kept for config requests; otherwise the id is used as
        // the physical id and productId stays null.
        if (SharedPoolConfig.getInstance().isProductId(params.getAdPosId())) {
            String id = this.productId = params.getAdPosId();
            this.posId = SharedPoolConfig.getInstance().getPosId(id);
        } else {
            this.productId = null;
            this.posId = params.getAdPosId();
        }
        this.workerConfig = listener;
        initListener(listener2);
        configParams = params;
        // The log tag includes posId, so it must be built after posId has been resolved above.
        logTag = "ygsdk_AD_LOAD_" + posId;
        loading = new AtomicBoolean(false);
        statsReporter = new AdMTracker(posId);
        this.allSourcesFailed = false;
    }

    /**
     * Gives other classes access to a worker's private state; the static methods act on the shared
     * global pool and need no worker.
     */
    public static final class WorkerFacade {

        private final AdWorker worker;

        public WorkerFacade(AdWorker worker) {
            this.worker = worker;
        }

        public static Map<String, String> getConfigMap() {
            return sharedPool.getAll();
        }

        public static boolean isEnabled() {
            return sharedPool.isEnabled();
        }

        public static void setConfig(JSONObject config) {
            sharedPool.update(config);
        }

        public boolean isAutoMode() {
            // Reports whether the worker has received a load success or failure callback since the
            // last group load began.
            return worker.loadCallbackDone;
        }

        public void setAdConfig(BidManager.BidInfo bidInfo) {
            worker.statsReporter.updateStrategyId(bidInfo);
        }

        public void reportSuccess() {
            worker.statsReporter.markConfigured();
        }

        public void reportSkip() {
            worker.statsReporter.markNoConfig();
        }

        public void updateEcpm(double ecpm, String ecpm2, String stateKey) {
            // getUnitState creates the state if missing, but the result stays null until onConfig
            // stores one, in which case nothing is written.
            AdResult result = worker.getUnitState(stateKey).getResult();
            if (result != null) {
                // The same number goes to both bid price and bid eCPM, and the same string to both
                // bid source name and bid source id.
                result.setBidPrice(ecpm);
                result.setBidEcpm(ecpm);
                result.setBidSourceName(ecpm2);
                result.setBidSourceId(ecpm2);
            }
        }
    }

    private boolean hasFlag(int flag) {
        // True only when every bit of flag is present; with loadFlags 544, hasFlag(32) is true and
        // hasFlag(256) is false.
        return (loadFlags & flag) == flag;
    }

    public void markSecondary() {
        // Adds to the current bits without clearing them; the next load entry point clears it
        // again, so it must be set after choosing how to load.
        addFlag(FLAG_SECONDARY);
    }

    public boolean isEcpmBelowBid(PositionConfigBean config, AdLoader loader) {
        // Only bidding loaders are checked; any other loader or a null loader is never treated as
        // below the threshold.
        if (loader != null && loader.isBid()) {
            PositionConfigBean config2 = config;
            if (config == null)
                config2 = AdSdkManager.getPositionConfig(posId);
            double ecpmLimit = -1;
            // With no config at all the limit stays -1, so any non-negative eCPM passes; with a
            // limit of 10 a bid eCPM of 8.5 returns true and is rejected.
            if (config2 != null)
                ecpmLimit = config2.getBidEcpmLimit();
            Logger2.info("ygsdk_AD_LOAD", "广告位：" + posId + "，代码位：" + loader.getAdPositionId() + ", ecpm:" + loader.getEcpm() + ", bid门槛：" + ecpmLimit);
            return loader.getEcpm() < ecpmLimit;
        } else {
            return false;
        }
    }

    public boolean isBidFlagSet() {
        // Tests the same bit as isEcpmMode.
        return hasFlag(FLAG_BID_WITH_CONFIG);
    }

    public void addListener(AdListener2 listener) {
        listeners.add(listener);
    }

    public boolean hasFilledAd() {
        return hasFilledAd;
    }

    public void increaseUnitCount(String unitCode) {
        // Read-then-write on the unit state; the state is created on demand for an unknown code.
        UnitStatus status = getUnitState(unitCode);
        status.setUnitCount(status.getUnitCount() + 1);
    }

    public boolean isDestroyed() {
        return destroyed.get();
    }

    public void releaseUnit(String unitCode) {
        // Calling getPool here may create the temp pool; it is then handed back to whichever cache
        // pool matches the current fill mode, high-eCPM first, then bottom, then normal.
        AdLoaderPool pool = getPool();
        if (isFillHighEcpm()) {
            AdCachePool.highEcpmPool().recyclePool(unitCode, pool);
        } else if (isFillBottomPool()) {
            AdCachePool.bottomPool().recyclePool(unitCode, pool);
        } else {
            AdCachePool.normalPool().recyclePool(unitCode, pool);
        }
    }

    public boolean isFillBottomPool() {
        return hasFlag(FLAG_FILL_BOTTOM);
    }

    public boolean isEcpmMode() {
        return hasFlag(FLAG_BID_WITH_CONFIG);
    }

    public void increaseRequestCount(String unitCode) {
        UnitStatus status = getUnitState(unitCode);
        status.setRequestCount(status.getRequestCount() + 1);
    }

    public boolean isFillHighEcpm() {
        return hasFlag(FLAG_HIGH_ECPM);
    }

    /**
     * 所有分层组是否都已加载结束
     */
    public boolean isGroupLoaded() {
        // No group yet counts as finished; otherwise every group in the getNext chain must report
        // finished.
        if (adGroup == null) return true;
        AdGroupBase base = adGroup;
        do {
            if (!base.isFinished()) {
                return false;
            }
            base = base.getNext();
        } while (base != null);
        return true;
    }

    public boolean isSmartFill() {
        return hasFlag(FLAG_SMART_FILL);
    }

    public void initListener(AdListener2 listener) {
        // Wraps the given listener and the shared listener list; the overrides below update worker
        // state and statistics before delegating to super.
        adListener = new AdListenerProxy(listener, listeners) {
            private void recordShowTrack() {
                statsReporter.onAdShow(AdWorker.this, AdWorker.this.getSucceedLoader());
            }

            @Override
            public void onAdShowed() {
                AdLogger.logShowSuccess(posId);
                // Show tracking is posted to the main thread, while super.onAdShowed runs right
                // away on the current thread.
                MainThreadExecutor.runOnMain(() -> recordShowTrack());
                super.onAdShowed();
            }

            @Override
            public void onAdShowFailed(AdError adError) {
                AdLogger.logShowFailure(posId, adError);
                // Reports the show failure through reportFailure, which posts the tracking to the
                // main thread.
                reportFailure(adError);
                super.onAdShowFailed(adError);
            }

            @Override
            public void onAdClosed() {
                adClosed = true;
                super.onAdClosed();
            }

            @Override
            public void onAdFailed(String message) {
                Logger2.debug(logTag, AdWorker.this + "，执行了 onAdFailed");
                // Fill failure logging only happens for plain load() calls, not for the fill or
                // cache modes.
                if (AdWorker.this.isNormalLoad()) {
                    AdLogger.logFillFailure(posId, message);
                }
                // Runs before delegating, so the timeout is cancelled and loading is false by the
                // time listeners see the failure.
                finishLoadCallback();
                // Only this exact message sets allSourcesFailed; startLoad clears it again on the
                // next load.
                if ("所有广告源加载失败".equals(message)) {
                    allSourcesFailed = true;
                }
                super.onAdFailed(message);
            }

            @Override
            public void onAdLoaded() {
                AdLoader loader = AdWorker.this.getSucceedLoader();
                AdLoadRecorder.record(AdWorker.this, loader);
                Logger2.debug(logTag, AdWorker.this + "，执行了 onAdLoaded 引用计数： " + (loader != null ? loader.getRefCount() : -1));
                // A bid winner under the position's bid threshold becomes a failure; onAdFailed
                // then runs finishLoadCallback, so returning here skips no cleanup.
                if (AdWorker.this.isEcpmBelowBid(null, loader)) {
                    onAdFailed("bid竞胜但低于门槛值");
                    return;
                }
                if (AdWorker.this.isNormalLoad()) {
                    AdLogger.logFillSuccess(posId, AdWorker.this.getSucceedLoader());
                }
                finishLoadCallback();
                super.onAdLoaded();
                // 已销毁时加载成功的广告放回缓存池
                if (AdWorker.this.isDestroyed() && loader != null && !loader.hasShown() && !loader.isCache() && loader.getPriority() != 0) {
                    // After destroy, an unshown non-cache loader with non-zero priority goes back
                    // to a cache pool under unitCode instead of being lost; high-eCPM fills go to
                    // the high-eCPM pool.
                    if (AdWorker.this.isFillHighEcpm()) {
                        AdCachePool.highEcpmPool().addHighEcpmLoader(unitCode, loader);
                    } else {
                        AdCachePool.normalPool().addCacheLoader(unitCode, loader);
                    }
                }
            }
        };
    }

    public String appendLog(String log) {
        // Outside debug mode nothing is stored and a fixed text is returned; in debug mode the
        // whole accumulated log is returned after appending.
        if (!SceneAdSdk.isDebugMode()) {
            return "非测试环境不输出";
        }
        if (debugLog == null) {
            debugLog = new StringBuilder("");
        }
        debugLog.append(log);
        debugLog.append("\n");
        return debugLog.toString();
    }

    public boolean isSecondary() {
        return hasFlag(FLAG_SECONDARY);
    }

    public void setLogTag(String logTag) {
        this.logTag = logTag;
    }

    public AdLoader pickCacheLoader(boolean containNormalPool, boolean removeNormalLoader) {
        // Candidates come from the high-eCPM pool when containNormalPool is true, the shared pool,
        // the normal pool and, if allowed, the bottom pool; entries may be null.
        String effectivePosId = getEffectivePosId();
        String adPositionid = getPositionKeyString();
        String adPositionIdd = getPositionKey();
        String adPositionType = getAdPositionTypeString();
        List<AdLoader> loaderList = new ArrayList<>();
        if (containNormalPool) {
            loaderList.add(AdCachePool.highEcpmPool().getHighEcpmLoader(adPositionid, removeNormalLoader));
        }
        loaderList.add(AdCachePool.sharePool().getSharedLoader(adPositionIdd, getPosIdValue(), getVPosId(), removeNormalLoader));
        loaderList.add(AdCachePool.normalPool().getCacheLoader(effectivePosId, removeNormalLoader));

        // The bottom pool is only consulted when BottomAdPoolManager allows it for this position
        // and config.
        PositionConfigBean configBean = AdSdkManager.getPositionConfig(posId);
        if (BottomAdPoolManager.getInstance().shouldUseBottomPool(posId, configBean)) {
            loaderList.add(AdCachePool.bottomPool().getBottomLoader(adPositionType));
        }

        // The shared and normal entries are always added, so the list has at least two elements
        // and get(0) cannot fail; which element comes first is decided by EcpmComparator.
        Collections.sort(loaderList, new EcpmComparator());
        return loaderList.get(0);
    }

    public boolean isNormalLoad() {
        return hasFlag(FLAG_NORMAL);
    }

    public void putLoader(String code, AdLoader loader) {
        getPool().putLoader(code, loader);
    }

    public boolean isUnitSent(String unitCode) {
        return getUnitState(unitCode).isSent();
    }

    public boolean isLoadWithPreset() {
        return hasFlag(FLAG_FILL_BID);
    }

    public boolean isFillSupplement() {
        return hasFlag(FLAG_FILL_SUPPLEMENT);
    }

    public boolean isNormalMode() {
        return hasFlag(FLAG_CONFIG_SECOND);
    }

    public boolean isCacheEnabled() {
        return hasFlag(FLAG_ECPM_LIMIT);
    }

    public boolean isLoadable() {
        // A worker can be loaded from only when its group is ready and the winning loader is not a
        // bid below the threshold.
        if (adGroup != null && adGroup.isReady()) {
            return !isEcpmBelowBid(null, getSucceedLoader());
        }
        return false;
    }

    public boolean isFlag256() {
        return hasFlag(FLAG_FILL_PREFERRED);
    }

    public AdLoadListener getListener() {
        return adListener;
    }

    public boolean isGroupAccepted(AdLoader loader) {
        if (adGroup != null) {
            return adGroup.containsLoader(loader);
        }
        return false;
    }

    public AdLoaderPool getPool() {
        // The pool kind is picked from the flags present on the first call only; later calls
        // return the same pool whatever the flags are then.
        if (pool != null) {
            return pool;
        }
        if (isFillHighEcpm()) {
            pool = AdCachePool.createHighEcpmPool(unitCode);
        } else if (isFillBottomPool()) {
            pool = AdCachePool.createBottomPool(unitCode);
        } else {
            pool = AdCachePool.createNormalPool(unitCode);
        }
        return pool;
    }

    public boolean isCacheReady() {
        // Both calls go through getSucceedLoader, which may fall back to the cache candidates
        // after a showCache.
        return getSucceedLoader() != null && getSucceedLoader().isAdReady();
    }

    public String getPositionKey() {
        // Returns the same string as getPositionKeyString and getAdPositionTypeString: the decimal
        // form of adPositionType, for example "0" before any config arrived.
        return String.valueOf(adPositionType);
    }

    public boolean isLoaderPassed() {
        return hasFlag(FLAG_CACHE_LOADER);
    }

    public AdInfo getSourceInfo() {
        AdLoader loader = getSucceedLoader();
        if (loader != null) {
            return loader.getAdInfo();
        }
        return null;
    }

    public void onFillTimeout() {
        // Reports a fill failure only while the worker is still marked as loading; the tracker is
        // called either way.
        onLoadTimeout(getSucceedLoader());
    }

    public AdGroupBase getGroup() {
        return adGroup;
    }

    @Deprecated
    public void showMGetHint() {
        if (SceneAdSdk.isDebugMode()) {
            // The hint toast appears only in debug mode, while the manual prepare call is made in
            // every mode.
            Toast.makeText(context, "如需使用MGet功能，请在SDK初始时设置builder.enableMTrack(true)", Toast.LENGTH_SHORT).show();
        }
        statsReporter.manualPrepare(workerConfig != null ? workerConfig.getExtraInfo() : null);
    }

    /**
     * 分层组个数，至少为1
     */
    public int countGroupSize() {
        // A compare group is counted from its parent group, so the whole chain is measured.
        AdGroupBase group = adGroup;
        if (group instanceof CompareGroupLoader) {
            group = ((CompareGroupLoader) group).getParentGroup();
        }
        int size = 0;
        for (size = 0; group != null; size++) {
            group = group.getNext();
        }
        // Never returns less than 1, so the load timeout in onConfig is at least one group
        // timeout; a chain of three groups gives 3.
        if (size == 0) {
            return 1;
        }
        return size;
    }

    public void setUnitCount(String unitCode, int unitCount) {
        // The value is stored as the unit's fill count.
        getUnitState(unitCode).setFillCount(unitCount);
    }

    public int getAdPositionType() {
        return adPositionType;
    }

    public void applyTrackingConfig(String unitCode, BidManager.BidInfo bidConfig) {
        // A null bid config leaves the unit untouched, and so does a unit without a stored result.
        if (bidConfig == null) {
            return;
        }

        AdResult result = getUnitState(unitCode).getResult();
        if (result != null) {
            result.setBidSourceId(bidConfig.sourceId);
            result.setBidSourceName(bidConfig.sourceName);
            result.setBidEcpm(bidConfig.bidEcpm);
            result.setBidPrice(bidConfig.bidPrice);

            result.setBidType(bidConfig.bidType);
            result.setBidMode(2);
            if (result.getBidMode() > 0) {
                result.setBidMode(result.getBidMode());
            } else {
                result.setBidMode(2);
            }

            BidStrategy.Item strategy = bidConfig.strategy;
            // Strategy id and bounds are copied only when the bid config carries a strategy.
            if (strategy != null) {
                result.setBidStrategyId(strategy.getStrategyId());
                result.setBidBounds(bidConfig.strategy.getLowerBound(), bidConfig.strategy.getUpperBound());
            }
        }
    }

    public AdTrackInfo getStatsConfig() {
        return statsReporter.getSessionData();
    }

    public void copyUnitStats(String unitCode, AdLoader loader) {
        UnitStatus status = getUnitState(unitCode);
        // loader must be non-null and carry a result; its placement, source, position id, eCPM and
        // types are copied onto the unit's result when that exists.
        AdResult hisResult = loader.getAdResult();
        AdResult result2 = status.getResult();
        if (result2 != null) {
            result2.setPlacementName(hisResult.getPlacementName());
            result2.setSourceId(hisResult.getSourceId());
            result2.setSourceName(hisResult.getSourceName());
            result2.setAdPositionId(hisResult.getAdPositionId());
            result2.setEcpm(hisResult.getEcpm());
            result2.setSourceType(hisResult.getSourceType());
            result2.setUnitType(hisResult.getUnitType());
        }
    }

    public AdConfigHolder getCurrentSource() {
        AdLoader loader = getSucceedLoader();
        // Null when no loader has succeeded and no cache fallback applies.
        return loader != null ? loader.getSource() : null;
    }

    public void setUnitBid(String unitCode, boolean unitBidFlag) {
        getUnitState(unitCode).getResult().setBidFlag(unitBidFlag);
    }

    public String getLogTagValue() {
        return logTag;
    }

    /**
     * 上报当前Unit的展示数据，已上报过的不重复上报
     */
    public synchronized void reportUnit(String unitCode) {
        // Synchronised so that two callers cannot report the same unit twice; the reported flag on
        // the unit state blocks every later report.
        UnitStatus status = getUnitState(unitCode);
        boolean unitLoaded = status.isReported();
        int unitCount = status.getUnitCount();
        int fillCount = status.getFillCount();
        int requestCount = status.getRequestCount();
        String unitTag = status.getUnitTag();
        AdResult result = status.getResult();
        int fillTargetNum = result.getFillTargetNum();
        boolean configFromCache = result.isConfigFromCache();
        String localStgReason = result.getUseLocalStgReason();
        // The tracker's session id is written on the unit result before the reported check, so it
        // is refreshed even on a repeated call.
        result.setTrackSessionId(statsReporter.getSessionId());
        boolean handleCache;
        if (!unitLoaded) {
            AdLoader loader = getSucceedLoader();
            long start;
            // The request start time of the stored result is preferred; the unit's load start time
            // is the fallback.
            if (result != null) {
                start = result.getRequestStartTime();
            } else {
                start = status.getLoadStartTime();
            }
            long now = SystemClock.uptimeMillis();
            // A loader shown through showCache replaces the group winner when it belongs to this
            // unit and the winner is missing or cheaper; a winner at eCPM 5 and a showCache loader
            // at 7 reports the latter.
            if (showCacheLoader != null && showCacheLoader.getSessionId().equals(unitCode) && (loader == null || loader.getEcpm() < showCacheLoader.getEcpm())) {
                loader = showCacheLoader;
                Logger2.debug("ygsdk_AD_STATIST_" + posId, "showCache已展示了实时加载的AdLoader代码位" + loader.getAdPositionId());
            }
            if (loader != null) {
                AdResult reportResult;
                // A shared-pool loader from another session is reported through this unit's own
                // result, not through the loader's result.
                if (loader.isShared() && !loader.getSessionId().equals(unitCode)) {
                    Logger2.info("ygsdk_AD_STATIST_" + posId, "如果是从共享缓存池里拿出来的广告，那么它的ad_unit 埋点，需要用原来广告自己的，不能用共享池里的广告的");
                    if (isEcpmMode()) {
                        result.setOriginAdPositionId(result.getAdPositionId());
                        result.setOriginSourceName(result.getSourceName());
                        result.setOriginEcpm(result.getEcpm());
                        result.setOriginPriority(result.getPriority());
                        // In eCPM mode the cache duration is the time since the eCPM config
                        // started, so ecpmLimitConfig must be set whenever that bit is on.
                        result.setCacheDuration(SystemClock.elapsedRealtime() - ecpmLimitConfig.getStartTime());
                    }
                    reportResult = result;
                } else {
                    reportResult = loader.getAdResult();
                    reportResult.setAdPositionId(loader.getAdPositionId());
                    if (isEcpmMode()) {
                        reportResult.setOriginAdPositionId(loader.getAdPositionId());
                        reportResult.setOriginSourceName(loader.getSource().getSourceName());
                        reportResult.setOriginEcpm(loader.getEcpm());
                        reportResult.setOriginPriority(loader.getAdResult().getPriority());
                        // For the loader's own result the duration ends at the loader's load time
                        // instead of now.
                        reportResult.setCacheDuration(loader.getLoadedTime() - ecpmLimitConfig.getStartTime());
                    }
                }
                Logger2.debug("ygsdk_AD_STATIST_" + posId, "当前Unit所使用的代码位：" + reportResult.getAdPositionId() + ",来自物理位：" + reportResult.getPosId() + ", ecpm : " + reportResult.getEcpm());
                fillReportMode(reportResult, getStatsConfig());
                // The first matching flag decides the load type; with loadBidFill's bits 544 the
                // checks fall through to isLoadWithPreset and give "5", and load() alone leaves
                // the type untouched.
                if (isEcpmMode()) {
                    reportResult.setLoadType("2");
                    reportResult.setFloorSource(ecpmLimitConfig.getFloorSource());
                    reportResult.setFloorType(ecpmLimitConfig.getFloorType());
                    reportResult.setFloorEcpm(ecpmLimitConfig.getFloorEcpm());
                    reportResult.setFloorLevel(ecpmLimitConfig.getFloorLevel());
                } else if (isFillHighEcpm()) {
                    reportResult.setLoadType("3");
                } else if (isFillBottomPool()) {
                    reportResult.setLoadType("6");
                } else if (isFlag256()) {
                    reportResult.setLoadType("4");
                } else if (isLoadWithPreset()) {
                    reportResult.setLoadType("5");
                } else if (isFillSupplement()) {
                    reportResult.setLoadType("7");
                }
                if (loader.getTargetWorker() != null) {
                    reportResult.setWorkerHash(loader.getTargetWorker().hashCode());
                }
                reportResult.setBidFlag(result.getBidFlag());

                reportResult.setUnitCount(unitCount);
                reportResult.setFillCount(fillCount);
                reportResult.setRequestCount(requestCount);
                reportResult.setUnitTag(unitTag);

                reportResult.setFillTargetNum(fillTargetNum);
                reportResult.setConfigFromCache(configFromCache);
                reportResult.setUseLocalStgReason(localStgReason);
                long loadStart = status.getLoadStartTime();
                // Elapsed time counts from the unit's load start time set by onConfig; a
                // non-positive value is recomputed once with a fresh uptime reading.
                long elapsed = now - loadStart;
                if (elapsed <= 0L) {
                    elapsed = SystemClock.uptimeMillis() - loadStart;
                }
                statsReporter.setElapsedTime(elapsed);
                Logger2.debug("ygsdk_AD_LOAD", "=================================================");
                Logger2.debug("ygsdk_AD_LOAD", "开始上报Unit " + reportResult.getAdPositionId() + ", take : " + elapsed);
                Logger2.debug("ygsdk_AD_LOAD", "=================================================");
                S2sTimeoutReporter.reportUnit(reportResult, loadStart, now, elapsed);
                status.setReported(true);
                // A show that arrived before the unit was reported is flushed here, once, right
                // after the reported flag is set.
                if (status.isPendingShow()) {
                    status.setPendingShow(false);
                    statsReporter.reportDelayedShow(adGroup);
                }
                AdResult adResult = loader.getAdResult();
                // The show record is built from the chosen loader's own result, even when a
                // different result was reported above.
                ShowRecorder.getInstance().record(true, adResult.getProductId(), loader.getAdType(), adResult.getPosId(), loader.getAdPositionId(), loader.getAdStyle(), adResult.getSourceType(), adResult.getSourceName(), false, System.currentTimeMillis());
            } else if (result != null) {
                fillReportMode(result, getStatsConfig());
                if (isEcpmMode()) {
                    result.setLoadType("2");
                } else if (isFillHighEcpm()) {
                    result.setLoadType("3");
                } else if (isFillBottomPool()) {
                    result.setLoadType("6");
                } else if (isFlag256()) {
                    result.setLoadType("4");
                } else if (isLoadWithPreset()) {
                    result.setLoadType("5");
                } else if (isFillSupplement()) {
                    result.setLoadType("7");
                }
                result.setWorkerHash(hashCode());

                result.setUnitCount(unitCount);
                result.setFillCount(fillCount);
                result.setRequestCount(requestCount);
                result.setUnitTag(unitTag);
                result.setFinishTime(SystemClock.uptimeMillis());
                S2sTimeoutReporter.reportUnit(result, start, now, result.getCostTime());

                Logger2.debug("ygsdk_AD_LOAD", "=================================================");
                Logger2.debug("ygsdk_AD_LOAD", "开始上报Unit " + posId + " , take : " + result.getCostTime());
                Logger2.debug("ygsdk_AD_LOAD", "=================================================");
                statsReporter.setElapsedTime(result.getCostTime());
                status.setReported(true);
                if (status.isPendingShow()) {
                    status.setPendingShow(false);
                    statsReporter.reportDelayedShow(adGroup);
                }
            }
            handleCache = true;
        } else {
            Logger2.debug("ygsdk_AD_LOAD_" + posId, "已上报过Unit，不重复上报");
            handleCache = false;
        }

        // Recycling uses the worker's unitCode field rather than the argument and runs on every
        // call, including repeated ones.
        releaseUnit(this.unitCode);
        // Preloading after showCache happens only on the first report of a unit.
        if (handleCache) {
            showCacheCheck(null);
        }
    }

    public Double getBidLimitEcpm() {
        if (highEcpmConfig == null) {
            return null;
        } else {
            // Null unless a high-eCPM fill config is present.
            return highEcpmConfig.bidLimitEcpm;
        }
    }

    public String getAdPositionTypeString() {
        return String.valueOf(adPositionType);
    }

    public AdLoader loadTempPool(String unitCode, String sessionId, int type) {
        // getAvailableLoaders asks with type 0 for the waterfall loader and type 1 for the bidding
        // loader.
        return getPool().findLoader(unitCode, sessionId, type);
    }

    public String getUnitCode() {
        return unitCode;
    }

    public long getUnitFillTime(String unitCode) {
        // Taken from the statistics tracker's first show time for that unit.
        return statsReporter.getFirstShowTime(unitCode);
    }

    public UnitStatus getUnitState(String unitCode) {
        UnitStatus status;
        // A new state is seeded with the position setting for posId and stored under the given
        // key, so later calls with the same key see it.
        if (unitStates.containsKey(unitCode)) {
            status = unitStates.get(unitCode);
        } else {
            status = new UnitStatus();
            status.setPositionSetting(SharedPoolConfig.getInstance().getPositionSetting(posId));
            unitStates.put(unitCode, status);
        }
        return status;
    }

    public void load() {
        // The plain load mode is the only one that runs the virtual-position check, the
        // duplicate-load guard and the pool lookup inside startLoad.
        Logger2.debug(logTag, this + "执行了load");
        clearFlags();
        addFlag(FLAG_NORMAL);
        startLoad();
    }

    public String getLogText() {
        // Unlike appendLog this also works outside debug mode, where the log stays empty.
        if (debugLog == null) {
            debugLog = new StringBuilder("");
        }
        return debugLog.toString();
    }

    public String getPositionKeyString() {
        return String.valueOf(adPositionType);
    }

    public String getFlagsBinary() {
        // For loadFlags 544 this gives "1000100000"; ConfigCallback attaches it to config reports.
        return Integer.toBinaryString(loadFlags);
    }

    public void loadWithBottomPool(BottomPoolLoadParam config) {
        clearFlags();
        // The parameter must be stored before startLoad, because fillBottomPool reads it after a
        // thread hop.
        this.fillResult = config;
        addFlag(FLAG_FILL_BOTTOM);
        startLoad();
    }

    public Double getEcpmLimit() {
        // Null unless loadWithEcpmConfig supplied a config; the value goes into config requests
        // and unit stats.
        if (ecpmLimitConfig == null) {
            return null;
        } else {
            return ecpmLimitConfig.getFloorEcpm();
        }
    }

    public void loadWithEcpmConfig(EcpmLimitConfig ecpmLimitConfig) {
        clearFlags();
        addFlag(FLAG_BID_WITH_CONFIG);
        this.ecpmLimitConfig = ecpmLimitConfig;
        startLoad();
    }

    public String getEffectivePosId() {
        // The virtual position id wins when non-empty, otherwise the physical id is used.
        return TextUtils.isEmpty(vAdPosId) ? posId : vAdPosId;
    }

    public void loadAdWithHighEcpmConfig(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem config,
                                       long timeout,
                                       long requestTime) {
        clearFlags();
        // The config, timeout and request time are stored before startLoad so fillHighEcpmPool can
        // read them later on the main thread.
        addFlag(FLAG_HIGH_ECPM);
        highEcpmConfig = config;
        highEcpmTimeout = timeout;
        highEcpmStartTime = requestTime;
        startLoad();
    }

    public AdListener getWorkerConfig() {
        return workerConfig;
    }

    public void loadSmartFill() {
        clearFlags();
        // Only the smart-fill bit is set, so startLoad skips the plain-load branch and goes
        // straight to the server config request.
        addFlag(FLAG_SMART_FILL);
        startLoad();
    }

    public String getPosIdValue() {
        return posId;
    }

    public void loadBidFill() {
        clearFlags();
        // Both bits count: isLoadWithPreset selects the report type and isSmartFill makes the
        // built group realtime.
        addFlag(FLAG_FILL_BID);
        addFlag(FLAG_SMART_FILL);
        startLoad();
    }

    public int getMode() {
        // Checks run in order and the first set bit decides; load(), loadSmartFill and loadCache
        // give -1 because none of these bits is set.
        if (isBidFlagSet()) {
            return 2;
        } else if (isEcpmMode()) {
            return 3;
        } else if (isFlag256()) {
            return 4;
        } else if (isLoadWithPreset()) {
            return 5;
        } else if (isFillBottomPool()) {
            return 6;
        } else if (isFillSupplement()) {
            return 7;
        } else {
            return -1;
        }
    }

    public void loadFillDefault() {
        clearFlags();
        addFlag(FLAG_FILL_PREFERRED);
        addFlag(FLAG_SMART_FILL);
        startLoad();
    }

    public String getSessionId() {
        return sessionId;
    }

    public void loadRealtime() {
        clearFlags();
        // Sets only the bit that isNormalMode tests, which makes buildAdGroup build a realtime
        // group.
        addFlag(FLAG_CONFIG_SECOND);
        startLoad();
    }

    public AdLoader getShowCacheLoader() {
        return showCacheLoader;
    }

    public void loadFlag2() {
        clearFlags();
        addFlag(FLAG_FILL_BID);
        addFlag(FLAG_CONFIG_SECOND);
        startLoad();
    }

    public AdLoader getSucceedLoader() {
        // The log line runs on every call, including the frequent ones from reportUnit and
        // isCacheReady.
        AdLoader loader = adGroup != null ? adGroup.getSucceedLoader() : null;
        if (loader != null) {
            Logger2.info("ygsdk_AD_LOAD", "succeedLoader: adPosId=" + loader.getAdPosId() + ", adPositionId=" + loader.getAdPositionId() + ", vPosId=" + loader.getVAdPosId() + ", isCache=" + loader.isCache() + ", ecpm=" + loader.getEcpm() + ", isBid=" + loader.isBid() + ", sessionId=" + loader.getSessionId() + ", workerSessionId=" + this.adGroup.getSessionId());
        }
        // 通过showCache展示时，当前分组没有可用广告则取缓存中的广告
        return cacheHit && (loader == null || loader.hasShown()) ? getTargetLoader() : loader;
    }

    /**
     * Sets the supplement bit together with the bit that isNormalMode tests.
     */
    public void loadFlag2048() {
        clearFlags();
        addFlag(FLAG_FILL_SUPPLEMENT);
        addFlag(FLAG_CONFIG_SECOND);
        startLoad();
    }

    public void loadFlag256() {
        clearFlags();
        addFlag(FLAG_FILL_PREFERRED);
        addFlag(FLAG_CONFIG_SECOND);
        startLoad();
    }

    public int getRequestCount(String unitCode) {
        return getUnitState(unitCode).getRequestCount();
    }

    public void loadFlag128() {
        clearFlags();
        addFlag(FLAG_CONFIG_SECOND);
        // The bit tested by isCacheEnabled lets startLoad and onConfig take a pooled loader and
        // report a load without building a group.
        addFlag(FLAG_ECPM_LIMIT);
        startLoad();
    }

    public String getUnitTag(String unitCode) {
        return getUnitState(unitCode).getUnitTag();
    }

    public String getVPosId() {
        return vAdPosId;
    }

    public void loadCache(AdLoader loader) {
        clearFlags();
        addFlag(FLAG_CACHE_LOADER);
        // The loader is stored before startLoad, which binds it only when a position config is
        // available.
        cacheLoader = loader;
        startLoad();
    }

    public boolean isUnitReported(String unitCode) {
        return getUnitState(unitCode).isReported();
    }

    private void addFlag(int flag) {
        loadFlags |= flag;
    }

    private void removeFlag(int flag) {
        loadFlags = loadFlags & ~flag;
    }

    private void clearFlags() {
        loadFlags = 0;
    }

    private void startLoad() {
        // Without SDK init the failure goes to the listener and none of the fields below are
        // reset.
        if (!SceneAdSdk.isInitialized()) {
            if (adListener != null) {
                adListener.onAdFailed("pleases init sdk first");
            }
            return;
        }
        // A destroyed worker returns without any callback.
        if (isDestroyed()) {
            Logger2.error(logTag, "AdWorker 已经执行destroy() 了");
            return;
        }
        // allSourcesFailed and cacheHit are per load, so they are cleared before any path below
        // can set them.
        this.allSourcesFailed = false;
        cacheHit = false;
        AdConfig config = AdSdkManager.getAdConfig();
        List<String> closedPosIds = config != null ? config.closedPosIds : null;
        // A position the server lists as closed fails at once, before statistics are reset.
        if (closedPosIds != null && closedPosIds.size() > 0 && closedPosIds.contains(posId)) {
            Logger2.notice(logTag, "=========================该广告位服务器已配置为[关闭]，不再发起广告请求===========================");
            if (adListener != null) {
                adListener.onAdFailed("该广告位服务器已配置为[关闭]，不再发起广告请求");
            }
            return;
        }

        statsReporter.reset();
        // 填充高价池，不走服务器请求逻辑
        if (isFillHighEcpm()) {
            Logger2.debug(logTag, "AdWorker 开始填充高价池广告位：" + posId);
            // The fill runs through the thread pool and fillHighEcpmPool then posts its work back
            // to the main thread.
            ThreadUtils2.getInstance().execute(() -> fillHighEcpmPool());
            return;
        }
        // 填充兜底池，不走服务器请求逻辑
        if (isFillBottomPool()) {
            Logger2.debug(logTag, "AdWorker 开始填充兜底池广告位：" + posId);
            // Same two-hop path as the high-eCPM fill, using the stored bottom pool parameter.
            ThreadUtils2.getInstance().execute(() -> fillBottomPool());
            return;
        }
        // Only the server-config path records this start time; the pool fills above return first.
        startTime = SystemClock.uptimeMillis();
        PositionConfigBean config2 = AdSdkManager.getPositionConfig(posId);
        int bidStrategyType = config2 != null ? config2.getBidStrategyType() : 0;
        Logger2.debug(logTag, "当前代码位[" + getPosIdValue() + "]请求模式为：" + AdConfigRequest.getModeName(bidStrategyType));
        // A fresh session id per load keys the unit state that holds the config timing and the
        // stored result.
        String sessionId = S2sTimeoutReporter.newSessionId();
        this.sessionId = sessionId;
        if (isNormalLoad()) {
            AdResult stats = new AdResult();
            stats.setPosId(posId);
            stats.setSessionId(sessionId);
            // Load-start reporting happens only for plain loads.
            S2sTimeoutReporter.reportLoadStart(stats);
            if (config2 != null) {
                vAdPosId = config2.getVAdPosId();
                adPositionType = config2.getAdPositionType();
                adPositionTypeName = config2.getAdPositionTypeName();
                statsReporter.applyPositionConfig(config2, sessionId);
                // Needs vAdPosId from the config first, since the effective id prefers the virtual
                // id.
                unitCode = getEffectivePosId();
                // 相同虚拟位已有其他物理位在加载时，不再发起加载
                if (!TextUtils.isEmpty(vAdPosId)) {
                    // Only checked when a cached config exists; onConfig repeats the check once a
                    // fetched config arrives.
                    if (VirtualPosManager.getInstance().isLoading(vAdPosId, this)) {
                        Logger2.warn(logTag, posId + " " + vAdPosId + " 该广告有相同虚拟位在加载");
                        return;
                    } else {
                        Logger2.warn(logTag, posId + " " + vAdPosId + " 该广告作为虚拟位宿主在加载");
                    }
                }
            }

            // Blocks a second plain load until finishLoadCallback or the timeout in
            // resetLoadingState clears the flag.
            if (!loading.compareAndSet(false, true)) {
                Logger2.error(logTag, "当前 AdWorker 正在加载中，拦截load重复加载");
                return;
            }

            // 拦截重复加载
            if (!isGroupLoaded()) {
                AdLoader loader = getSucceedLoader();
                // An unshown, unexpired winner that passes the bid threshold is replayed as
                // onAdLoaded; that callback runs finishLoadCallback, which also clears the loading
                // flag just set.
                if (loader != null && !loader.hasShown() && !isEcpmBelowBid(config2, loader) && !CachedAdItem.isExpired(loader)) {
                    Logger2.error(logTag, "当前 AdWorker 有广告填充但未展示，拦截load重复加载");
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                    return;
                }
            }

            String extraInfo = getWorkerConfig() != null ? getWorkerConfig().getExtraInfo() : null;
            statsReporter.autoPrepare(extraInfo);
            if (config2 != null) {
                vAdPosId = config2.getVAdPosId();
                adPositionType = config2.getAdPositionType();
                adPositionTypeName = config2.getAdPositionTypeName();
                // The pooled loader is retained, not removed, because popLoader is false.
                AdLoader loader = loadAdFromPools(config2, false);
                if (loader != null && !isEcpmBelowBid(config2, loader)) {
                    startLoaderWithGroup(config2, loader, sessionId);
                    // Unless the strategy type is local only, a config request without callback is
                    // still sent after the cached ad starts loading.
                    boolean localOnly = AdConfigRequest.isLocalOnly(bidStrategyType);
                    if (!localOnly) {
                        AdConfigRequest request = AdConfigRequest.builder().productId(productId).posId(posId).positionType(adPositionType).sessionId(sessionId)
                                .ecpmLimit(getEcpmLimit()).mode(getMode()).bidStrategyType(bidStrategyType).build();
                        ConfigRequestManager.getInstance(context).request(request);
                    }
                    return;
                }
            }
        }
        // A loader passed by loadCache is bound only if a config is already cached; otherwise the
        // method returns here without a callback.
        if (isLoaderPassed() && config2 != null) {
            vAdPosId = config2.getVAdPosId();
            adPositionType = config2.getAdPositionType();
            adPositionTypeName = config2.getAdPositionTypeName();
            unitCode = getEffectivePosId();
            if (cacheLoader != null) {
                bindLoaderToGroup(config2, cacheLoader);
                Logger2.warn(logTag, posId + " " + vAdPosId + " 该广告从其他物理位加载虚拟位中获取广告源");
            }
            return;
        }
        if (isCacheEnabled() && config2 != null) {
            vAdPosId = config2.getVAdPosId();
            // This mode removes the pooled loader and reports a load without building a group or
            // sending a request.
            AdLoader loader = loadAdFromPools(config2, true);
            if (loader != null && !isEcpmBelowBid(config2, loader)) {
                Logger2.debug(logTag, posId + " " + vAdPosId + " 该广告已经有缓存了，不填充了");
                statsReporter.applyAutoStrategy(config2);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                return;
            }
        }
        Logger2.warn(logTag, "物理位：" + posId + "，开始请求广告配置数据");

        // ConfigCallback reads this start time under the same session id to work out config fetch
        // time.
        getUnitState(sessionId).setConfigStartTime(SystemClock.uptimeMillis());
        // Without a cached config the request goes out with position type 0.
        adPositionType = config2 != null ? config2.getAdPositionType() : 0;
        AdConfigRequest.Builder configBuilder = AdConfigRequest.builder().productId(productId).posId(posId).positionType(adPositionType).sessionId(sessionId)
                .ecpmLimit(getEcpmLimit()).mode(getMode()).bidStrategyType(bidStrategyType).callback(new ConfigCallback(this, sessionId));
        // The native-request flag comes only from the caller's listener and is false when there is
        // none.
        boolean nativeRequestAd = workerConfig != null && workerConfig.isNativeRequest();
        AdConfigRequest nativeRequest = configBuilder.nativeRequest(nativeRequestAd).build();
        ConfigRequestManager.getInstance(context).request(nativeRequest);
    }

    private void startLoaderWithGroup(PositionConfigBean config, AdLoader loader, String sessionId) {
        // Wraps an already-loaded pooled loader in a single CacheGroup bound to this worker and
        // session, then loads it right away.
        ParameterAdLoaderStratifyGroup parameter = new ParameterAdLoaderStratifyGroup();
        parameter.setTargetWorker(this);
        parameter.setAdPositionID(posId);
        parameter.setListener(adListener);
        parameter.setContext(context);
        parameter.setAdWorkerParams(workerConfig);
        parameter.setStgId(config.getStgId());
        parameter.setAdPositionType(config.getAdPositionType());
        parameter.setSessionId(sessionId);
        // Priority 0 maps to 0 and any other priority to 1.
        parameter.setPriorityS(loader.getPriority() == 0 ? 0 : 1);
        AdWorker srcWorker = loader.getTargetWorker();
        // The worker that originally filled the loader is marked as having filled an ad; in
        // high-eCPM mode the loader's result gets this position's module and position details.
        if (srcWorker != null) {
            srcWorker.hasFilledAd = true;
            if (srcWorker.isEcpmMode() || srcWorker.isFillHighEcpm()) {
                if (srcWorker.isFillHighEcpm()) {
                    loader.getAdResult().setModuleId(config.getModuleId());
                    loader.getAdResult().setModuleName(config.getModuleName());
                    loader.getAdResult().setAdPosName(config.getAdPosName());
                    loader.getAdResult().setAdPositionType(config.getAdPositionType());
                    loader.getAdResult().setAdPositionTypeName(config.getAdPositionTypeName());
                }
            } else {
                // For loaders from other modes the load type says whether this position's config
                // came from the local cache ("0") or not ("1").
                if (config.isLocalCacheConfig()) {
                    loader.getAdResult().setLoadType(String.valueOf(0));
                } else {
                    loader.getAdResult().setLoadType(String.valueOf(1));
                }
            }
        }
        adGroup = CacheGroup.create(parameter, loader);
        hasFilledAd = true;
        appendLog("广告源：" + loader.getSource().getSourceName());
        appendLog("策略中的优先级：" + loader.getPriority());
        appendLog("优先级中的权重：" + loader.getWeight());
        appendLog("是否从缓存获取：true");
        appendLog("广告源ID：" + loader.getAdPositionId());
        statsReporter.applyAutoStrategy(config);
        adGroup.load();
    }

    private void bindLoaderToGroup(PositionConfigBean config, AdLoader loader) {
        // Same wrapping as startLoaderWithGroup, but the group keeps the loader's own session id,
        // applies the normal config stats and leaves hasFilledAd unchanged.
        ParameterAdLoaderStratifyGroup parameter = new ParameterAdLoaderStratifyGroup();
        parameter.setTargetWorker(this);
        parameter.setAdPositionID(posId);
        parameter.setListener(adListener);
        parameter.setContext(context);
        parameter.setAdWorkerParams(workerConfig);
        parameter.setStgId(config.getStgId());
        parameter.setAdPositionType(config.getAdPositionType());
        parameter.setPriorityS(loader.getPriority() == 0 ? 0 : 1);
        parameter.setSessionId(loader.getSessionId());
        adGroup = CacheGroup.create(parameter, loader);
        appendLog("广告源：" + loader.getSource().getSourceName());
        appendLog("策略中的优先级：" + loader.getPriority());
        appendLog("优先级中的权重：" + loader.getWeight());
        appendLog("是否从缓存获取：false");
        appendLog("广告源ID：" + loader.getAdPositionId());
        statsReporter.applyNormalConfig(config);
        adGroup.load();
    }

    /**
     * 可用广告，按ecpm从高到低取前两个
     *
     * @return AdLoader[]    返回类型
     */
    private AdLoader[] getAvailableLoaders() {
        final String condition = posId;
        // Asks the cache resolver for the top two cached loaders for this position; the two slots
        // are read below without a null check on the array.
        AdLoader[] cacheAdloaders = AdCacheResolver.queryCachedAds(condition, this, null, true, false);
        AdLoader waterfallLoader = null;
        if (null != cacheAdloaders && null != cacheAdloaders[0]) {
            Logger2.info("ygsdk_AD_LOAD", "showCache缓存池-0: adPosId=" + cacheAdloaders[0].getAdPosId() + ", adPositionId=" + cacheAdloaders[0].getAdPositionId() + ", vPosId=" + cacheAdloaders[0].getVAdPosId() + ", isCache=" + cacheAdloaders[0].isCache() + ", ecpm=" + cacheAdloaders[0].getEcpm() + ", isBid=" + cacheAdloaders[0].isBid() + ", sessionId=" + cacheAdloaders[0].getSessionId() + ", workerSessionId=" + sessionId);
        }

        if (null != cacheAdloaders && null != cacheAdloaders[1]) {
            Logger2.info("ygsdk_AD_LOAD", "showCache缓存池-2: adPosId=" + cacheAdloaders[1].getAdPosId() + ", adPositionId=" + cacheAdloaders[1].getAdPositionId() + ", vPosId=" + cacheAdloaders[1].getVAdPosId() + ", isCache=" + cacheAdloaders[1].isCache() + ", ecpm=" + cacheAdloaders[1].getEcpm() + ", isBid=" + cacheAdloaders[1].isBid() + ", sessionId=" + cacheAdloaders[1].getSessionId() + ", workerSessionId=" + sessionId);
        }

        final String unitCode = getUnitCode();
        AdLoader biddingLoader;
        // Without a unit code the temp pools are skipped and only cache results count.
        if (null != unitCode) {
            waterfallLoader = loadTempPool(unitCode, sessionId, 0);   //瀑布流
            if (null != waterfallLoader) {
                Logger2.info("ygsdk_AD_LOAD", "showCache临时池瀑布流: adPosId=" + waterfallLoader.getAdPosId() + ", adPositionId=" + waterfallLoader.getAdPositionId() + ", vPosId=" + waterfallLoader.getVAdPosId() + ", isCache=" + waterfallLoader.isCache() + ", ecpm=" + waterfallLoader.getEcpm() + ", isBid=" + waterfallLoader.isBid() + ", sessionId=" + waterfallLoader.getSessionId() + ", workerSessionId=" + sessionId);
            }
            biddingLoader = loadTempPool(unitCode, sessionId, 1);  //bidding
            if (null != biddingLoader) {
                Logger2.info("ygsdk_AD_LOAD", "showCache临时池Bidding: adPosId=" + biddingLoader.getAdPosId() + ", adPositionId=" + biddingLoader.getAdPositionId() + ", vPosId=" + biddingLoader.getVAdPosId() + ", isCache=" + biddingLoader.isCache() + ", ecpm=" + biddingLoader.getEcpm() + ", isBid=" + biddingLoader.isBid() + ", sessionId=" + biddingLoader.getSessionId() + ", workerSessionId=" + sessionId);
            }
        } else {
            biddingLoader = null;
        }
        // Each temp-pool loader is inserted so the array keeps the two highest eCPMs, with ties
        // won by the newcomer; cache eCPMs 9 and 4 plus waterfall 6 give [9, 6], and then bidding
        // 10 gives [10, 9].
        final AdLoader[] bufLoader = {cacheAdloaders[0], cacheAdloaders[1]};
        if (null != bufLoader[0]) {
            if (null != waterfallLoader) {
                if (waterfallLoader.getEcpm() >= bufLoader[0].getEcpm()) {
                    bufLoader[1] = bufLoader[0];
                    bufLoader[0] = waterfallLoader;
                } else if (null == bufLoader[1] || waterfallLoader.getEcpm() >= bufLoader[1].getEcpm()) {
                    bufLoader[1] = waterfallLoader;
                }
            }
        } else {
            bufLoader[0] = waterfallLoader;
        }
        if (null != bufLoader[0]) {
            if (null != biddingLoader) {
                if (biddingLoader.getEcpm() >= bufLoader[0].getEcpm()) {
                    bufLoader[1] = bufLoader[0];
                    bufLoader[0] = biddingLoader;
                } else if (null == bufLoader[1] || biddingLoader.getEcpm() >= bufLoader[1].getEcpm()) {
                    bufLoader[1] = biddingLoader;
                }
            }
        } else {
            bufLoader[0] = biddingLoader;
        }
        return bufLoader;
    }

    private void finishLoadCallback() {
        // Cancels the pending load timeout, so resetLoadingState will not run for this load.
        mainHandler.removeCallbacksAndMessages(null);
        loading.compareAndSet(true, false);
        // Marks the callback so resetLoadingState will not release the virtual-position hold and
        // showCache can show the loaded ad directly.
        loadCallbackDone = true;
    }

    private AdLoader getTargetLoader() {
        // The best available candidate, which may be null.
        AdLoader[] loaders = getAvailableLoaders();
        return loaders[0];
    }

    private void buildAdGroup(String sessionKey, PositionConfigBean config) {
        // A config with neither an ad config nor a bid strategy leaves adGroup as it was.
        if (config.getAdConfig() == null && !config.isBidStrategy()) {
            return;
        }
        if (adGroup != null) {
            if (SceneAdSdk.isDebugMode()) {
                AdLoader loader = getSucceedLoader();
                // 上一个广告还未走完展示周期又被重复加载
                if (loader != null && !loader.hasShown() && !adClosed) {
                    Logger2.error(logTag, "重复调用androidx.core.support.adcore.core.AdWorker.load，须在androidx.core.support.adcore.core.IAdListener.onAdClosed中调用");
                    Logger2.error(logTag, "当前AdWorker未走完一个广告展示周期，重复调用androidx.core.support.adcore.core.AdWorker.load，会导致当前展示的广告源无回调，请调整至androidx.core.support.adcore.core.IAdListener.onAdClosed中调用androidx.core.support.adcore.core.AdWorker.load");
                    ToastUtils.showShort("重复调用AdWorker.load，须在onAdClosed中调用");
                }
            }
            // The previous chain is released before a new one replaces it.
            adClosed = false;
            adGroup.release();
        }
        // With startTime at 1000 ms and the group built at 1350 ms, buildCost is 350 ms.
        long buildCost = (SystemClock.uptimeMillis() - startTime);
        // Any of these mode bits makes the group realtime; a plain load() does not.
        boolean realtime = this.isNormalMode()
                || isEcpmMode()
                || isSmartFill()
                || isFillHighEcpm()
                || isFillBottomPool();

        GroupFactory.Builder builder = new GroupFactory.Builder();
        builder.sessionId = sessionKey;
        builder.productId = productId;
        builder.realtime = realtime;
        builder.context = context;
        builder.worker = this;
        builder.config = config;
        builder.request = configParams;
        builder.buildCost = buildCost;
        adGroup = GroupFactory.build(builder);
    }

    /**
     * 重置加载状态
     */
    private void resetLoadingState() {
        // Runs when the load timeout fires; a load that never called back also gives up its
        // virtual-position hold so another worker can load it.
        loading.compareAndSet(true, false);
        if (!loadCallbackDone) {
            VirtualPosManager.getInstance().release(this);
        }
    }

    private void showGroup(Activity activity, int orientation) {
        // Statistics and the show session are recorded before the show, and nothing happens after
        // destroy or before a group exists.
        if (!isDestroyed() && adGroup != null) {
            statsReporter.recordShow(this, posId, adGroup.getSessionId());
            S2sTimeoutReporter.recordShowSession(posId, adGroup.getSessionId());
            adGroup.show(activity, orientation);
        }
    }

    private void showCache(Activity activity, int orientation, PositionConfigBean config) {
        Logger2.info("ygsdk_AD_LOAD", "ShowCache开始物理位" + posId + "：isStartLoad=" + (adGroup != null) + ", isLoadCallback=" + loadCallbackDone + ", adWorker=" + this);

        // A loadFlags value of 0 means no load entry point has run yet, since each of them sets at
        // least one bit.
        if (isDestroyed() || loadFlags == 0 || config == null) {
            return;
        }

        final AdLoader succeedLoader = getSucceedLoader();
        // 已有加载回调的广告直接展示
        if (loadCallbackDone && succeedLoader != null) {
            // cacheHit makes getSucceedLoader fall back to the cache candidates if this loader is
            // later shown.
            cacheHit = true;
            showCacheLoader = succeedLoader;
            show4(activity, orientation);
            return;
        }

        // The position fields must be set before getAvailableLoaders, which uses unitCode and this
        // position's pools.
        vAdPosId = config.getVAdPosId();
        adPositionType = config.getAdPositionType();
        adPositionTypeName = config.getAdPositionTypeName();

        AdLoader[] loaders = getAvailableLoaders();
        AdLoader targetLoader1 = loaders[0];

        Logger2.info("ygsdk_AD_LOAD", "ShowCache是否有可用的AdLoader=" + targetLoader1);
        // Only an unshown candidate above the bid threshold is shown; anything else ends in the
        // no-fill report below.
        if (null != targetLoader1 && !targetLoader1.hasShown() && !isEcpmBelowBid(config, targetLoader1)) {
            Logger2.info("ygsdk_AD_LOAD", "ShowCache可展示的AdLoader: adPosId=" + targetLoader1.getAdPosId() + ", adPositionId=" + targetLoader1.getAdPositionId() + ", vPosId=" + targetLoader1.getVAdPosId() + ", isCache=" + targetLoader1.isCache() + ", ecpm=" + targetLoader1.getEcpm() + ", isBid=" + targetLoader1.isBid() + ", sessionId=" + targetLoader1.getSessionId() + ", workerSessionId=" + sessionId);

            if (targetLoader1.isCache()) {
                // A pooled loader must be bound to this worker, session and listener first; if
                // binding returns null it is not shown.
                targetLoader1 = targetLoader1.bindToWorker(activity, this, workerConfig, sessionId, adListener);
                if (null != targetLoader1 && null != adGroup) {
                    targetLoader1.setGroup(adGroup);
                }
            }

            if (null != targetLoader1) {
                statsReporter.recordShow(this, posId, sessionId);
                cacheHit = true;
                showCacheLoader = targetLoader1;

                // The group's session is preferred; without a group the worker's own session id is
                // used.
                String unitKey = adGroup != null ? adGroup.getSessionId() : getSessionId();
                S2sTimeoutReporter.recordShowSession(posId, unitKey);
                // For one specific source name the runner-up candidate is handed to MeteorBinder
                // along with the shown loader.
                if (targetLoader1.getSource() != null && "meteor".equals(targetLoader1.getSource().getSourceName())) {
                    MeteorBinder.bind(targetLoader1, targetLoader1, loaders[1]);
                }

                targetLoader1.show(activity, orientation, true);

                // If the unit was already reported, preloading starts now; otherwise reportUnit
                // starts it after its first report.
                UnitStatus status = getUnitState(unitKey);
                if (status != null && status.isReported()) {
                    showCacheCheck(config);
                }
                return;
            }
        }

        // No usable candidate reports a fill failure with code 701 and a show failure to the
        // listener.
        reportNoFill(config, orientation);
        if (null != adListener) {
            final AdError adError = new AdError();
            adError.setCode(701);
            adError.setMessage("没有广告填充");
            adListener.onAdShowFailed(adError);
        }
    }

    /**
     * 展示后用当前分组为showCache的广告做预加载
     */
    private void showCacheCheck(PositionConfigBean config) {
        // Rebinds the shown loader to the current group and preloads under its owning worker's
        // unit code; without a loader or group only a log line is written.
        if (showCacheLoader != null && adGroup != null) {
            showCacheLoader.setGroup(adGroup);
            if (showCacheLoader.getTargetWorker() != null) {
                showCacheLoader.preload(showCacheLoader.getTargetWorker().getUnitCode());
            } else {
                Logger2.info("ygsdk_AD_LOAD", "ShowCache检查展示后预加载失败，showCacheAdLoader.getTargetWorker()为空");
            }
        } else {
            Logger2.info("ygsdk_AD_LOAD", "ShowCache检查展示后预加载失败，showCacheAdLoader=" + showCacheLoader + ", group=" + adGroup);
        }
    }

    private void fillBottomPool() {
        // Runs on the main thread and feeds the stored config through ConfigCallback as if the
        // server had answered, with a new session key.
        MainThreadExecutor.runOnMain(() -> {
            Logger2.debug(logTag, "startFillBottomAdPoolMode");
            if (null == fillResult || null == fillResult.getConfig()) {
                if (null != adListener) {
                    adListener.onAdFailed("填充兜底广告池配置为空");
                }
                return;
            }
            String unitKey = S2sTimeoutReporter.newSessionId();
            getUnitState(unitKey).setConfigStartTime(SystemClock.uptimeMillis());
            // A failed config is passed on as onFail with code -1 and its own error message.
            if (fillResult.getConfig().isSuccess()) {
                new ConfigCallback(this, unitKey).onConfig(fillResult.getConfig());
            } else {
                new ConfigCallback(this, unitKey).onFail(-1, fillResult.getConfig().errorMsg);
            }
        });
    }

    private void fillHighEcpmPool() {
        // Same routing as fillBottomPool; the stored high-eCPM timeout becomes the unit's config
        // start time.
        MainThreadExecutor.runOnMain(() -> {
            if (null == highEcpmConfig) {
                if (null != adListener) {
                    adListener.onAdFailed("填充高价值广告池配置为空");
                }
                return;
            }
            String unitKey = S2sTimeoutReporter.newSessionId();
            getUnitState(unitKey).setConfigStartTime(highEcpmTimeout);
            if (highEcpmConfig.isSuccess()) {
                new ConfigCallback(this, unitKey).onConfig(highEcpmConfig);
            } else {
                new ConfigCallback(this, unitKey).onFail(-1, highEcpmConfig.errorMsg);
            }
        });
    }

    public void show4(Activity activity, int orientation) {
        // A null listener keeps the current one.
        showWithConfig(activity, orientation, null);
    }

    /**
     * 展示广告
     */
    public void show5(Activity activity) {
        // Orientation -1 is passed through to the group's show.
        showWithConfig(activity, -1, null);
    }

    /**
     * 回收资源
     */
    private void destroy() {
        // Reached only through destroyAsync; destroyed is set first so startLoad and
        // ConfigCallback stop acting on this worker.
        Logger2.debug(logTag, this + " 执行了destroy");
        destroyed.set(true);
        if (adListener != null) {
            // Detaching the delegate stops callbacks to the caller's listener after destroy.
            adListener.setDelegate(null);
        }
        AdLoader loader = getSucceedLoader();
        if (loader != null) {
            // A shown loader is released unless its virtual position is still in use; unshown
            // loaders are left to the proxy, which returns them to a pool.
            if (!VirtualPosManager.getInstance().canRecycle(this)) {
                Logger2.debug(logTag, this + " 虚拟广告位在用，别回收广告");
            } else if (loader.hasShown()) {
                Logger2.debug(logTag, this + " 销毁广告 " + loader);
                releaseLoader(loader);
            }
        }

        context = null;
        workerConfig = null;
    }

    /**
     * 广告展示
     */
    public void showWithConfig(Activity activity, int orientation, AdListener workerConfig) {
        // The listener swap happens at once, while the show itself is posted to the main thread.
        if (workerConfig != null) {
            this.workerConfig = workerConfig;
        }
        MainThreadExecutor.runOnMain(() -> showGroup(activity, orientation));
    }

    public void destroyAsync() {
        // destroy runs through MainThreadExecutor.dispatch.
        MainThreadExecutor.dispatch(() -> destroy(), false);
    }

    public void onAdClosed2() {
        // The proxy marks adClosed before forwarding the close.
        if (adListener != null) {
            adListener.onAdClosed();
        }

        AdLoader loader = getSucceedLoader();
        // Only a loader that was shown is released and destroyed.
        if (loader != null && loader.hasShown()) {
            releaseLoader(loader);
        }
    }

    private void onLoadTimeout(AdLoader loader) {
        // The tracker is called on every timeout, but a failure is reported only while loading is
        // still set.
        statsReporter.trackGetInner(this);
        if (loading.get()) {
            reportFailure(new AdError(500, "填充超时"));
        }
    }

    private void reportFailure(AdError error) {
        // Posts to the main thread, where the show failure is tracked against the current winner.
        MainThreadExecutor.runOnMain(() -> reportFailureTask(error));
    }

    private void reportFailureTask(AdError error) {
        statsReporter.onAdShowFail(this, getSucceedLoader(), error);
    }

    /**
     * 广告展示
     */
    public void showWithListener(Activity activity, AdListener workerConfig) {
        // Orientation -1 is passed with the new listener, which replaces the current one only when
        // non-null.
        showWithConfig(activity, -1, workerConfig);
    }

    public void showCacheAd(Activity activity, int orientation) {
        // Nothing happens after destroy or before any load entry point has run.
        if (isDestroyed()) {
            return;
        }
        if (loadFlags == 0) {
            return;
        }
        PositionConfigBean config = AdSdkManager.getPositionConfig(posId);
        if (config == null) {
            // ConfigCallback forwards both outcomes to this listener, so a config arriving later
            // still triggers showCache.
            configListener = new PositionConfigListener() {
                @Override
                public void onFail(int code, String msg) {
                    if (adListener != null) {
                        AdError adError = new AdError();
                        adError.setCode(code);
                        adError.setMessage(msg);
                        adListener.onAdShowFailed(adError);
                    }
                }

                @Override
                public void onConfig(PositionConfigBean positionConfig) {
                    showCache(activity, orientation, positionConfig);
                }
            };
            // A load that already called back without any config fails at once with 701; otherwise
            // the show waits for the config.
            if (loadCallbackDone) {
                Logger2.debug(logTag, "showCache无配置，已回调但配置为空，物理位" + posId);
                configListener.onFail(701, "没有广告填充");
            } else {
                Logger2.debug(logTag, "showCache无配置，等待配置信息返回，物理位" + posId);
            }
        } else {
            Logger2.debug(logTag, "showCache有配置，进入showCache逻辑，物理位" + posId);
            showCache(activity, orientation, config);
        }
    }

    private void reportNoFill(PositionConfigBean config, int MustangShowType) {
        // Builds a fill-failure record from the caller's listener and the position config, each
        // only when present, plus the worker's session id.
        AdResult adResult = new AdResult();
        if (workerConfig != null) {
            adResult.setExtraInfo(workerConfig.getExtraInfo());
            adResult.setPosId(posId);
            adResult.setExtraTag(workerConfig.getExtraInfo());
            adResult.setScene(workerConfig.getScene());
        }
        if (config == null) {
            config = AdSdkManager.getPositionConfig(posId);
        }
        if (config != null) {
            adResult.setCpAdPosId(config.getCpAdPosId());
            adResult.setVAdPosId(config.getVAdPosId());
            adResult.setVAdPosName(config.getVadPosName());
            adResult.setAdPosName(config.getAdPosName());
            adResult.setAdPositionType(config.getAdPositionType());
            adResult.setAdPositionTypeName(config.getAdPositionTypeName());
            adResult.setSourcePlatform("Mustang");
            // The show type argument is stored as the show parameter text.
            adResult.setShowParam(String.valueOf(MustangShowType));
            adResult.setLoadType("0");
            adResult.setStgId(config.getStgId());
            adResult.setStgName(config.getStgName());
            adResult.setCrowdId(config.getCrowdId());
            adResult.setModuleId(config.getModuleId());
            adResult.setModuleName(config.getModuleName());
            adResult.setEcpmLimit(config.getEcpmLimit());
            adResult.setSessionId(sessionId);
        }
        S2sTimeoutReporter.reportFillFail(adResult, getStatsConfig(), 701, "没有广告填充");
    }

    private void fillReportMode(AdResult result, AdTrackInfo trackInfo) {
        // The first matching check decides the show mode; loadFlag256 with bits 258 reaches
        // isFlag256 and gives 1, and load() with bit 1 alone fails the third check and gives 0.
        result.setTrackSessionId(trackInfo.getSessionId());
        if (isEcpmMode()) {
            result.setShowMode(3);
        } else if (isFillHighEcpm()) {
            result.setShowMode(4);
        } else if (!isNormalMode() && !isSmartFill()) {
            result.setShowMode(0);
        } else if (isFlag256()) {
            result.setShowMode(1);
        } else if (isLoadWithPreset()) {
            result.setShowMode(2);
        } else if (isFillSupplement()) {
            result.setShowMode(2);
        } else {
            result.setShowMode(0);
        }
    }

    private AdLoader loadAdFromPools(PositionConfigBean config, boolean popLoader) {
        // Looks up the high-eCPM pool, the shared pool and the normal pool, then keeps the highest
        // eCPM among them.
        String posId = getEffectivePosId();
        String posType = getPositionKeyString();
        String posTypes = getPositionKey();

        boolean disableHighEcpm = getWorkerConfig() != null && getWorkerConfig().isDisableHighEcpm();
        AdLoader headHightLoader;
        // The high-eCPM pool is skipped when the caller's listener disables it or
        // HighEcpmCacheManager refuses this position; a miss there triggers a pool fill.
        if (!disableHighEcpm && HighEcpmCacheManager.getInstance().shouldUseHighEcpmPool(this.posId, config)) {
            Logger2.info(logTag, "支持从高价广告池获取广告");
            headHightLoader = AdCachePool.highEcpmPool().getHighEcpmLoader(posType, false);
            if (null != headHightLoader) {
                Logger2.info(logTag, "高价广告池中查询广告 " + headHightLoader.getAdPositionId());
                Logger2.info(logTag, "高价广告池中查询广告ECPM " + headHightLoader.getEcpm());
            } else {
                Logger2.info(logTag, "高价广告池无缓存广告");
                HighEcpmCacheManager.getInstance().triggerFillIfNeeded(posType, this.posId);
            }
        } else {
            if (disableHighEcpm) {
                Logger2.info(logTag, "本次加载，AdWorker 参数指定 不从高价广告池查询广告");
            } else {
                Logger2.info(logTag, "不支持从高价广告池查询广告");
            }
            headHightLoader = null;
        }

        AdLoader dataReportSharePoolLoader = AdCachePool.sharePool().getSharedLoader(posTypes, getPosIdValue(), getVPosId(), false);
        // Separate from the lookup above: a shared loader only counts when this check also finds
        // shared cache for the position.
        boolean sharedCacheAvailable = AdCachePool.sharePool().hasSharedCache(posId, posTypes);
        if (null != dataReportSharePoolLoader) {
            Logger2.info(logTag, "共享广告池中查询广告 " + dataReportSharePoolLoader.getAdPositionId());
            Logger2.info(logTag, "共享广告池中查询广告ECPM " + dataReportSharePoolLoader.getEcpm());
        } else {
            Logger2.info(logTag, "共享广告池无缓存广告");
        }
        AdLoader dataReportNormalPoolLoader;
        // The normal pool is only peeked, and only when the config allows caching.
        if (config.isEnableCache()) {
            Logger2.info(logTag, "广告池配置支持缓存");
            dataReportNormalPoolLoader = AdCachePool.normalPool().peekCacheLoader(posId);
            if (null != dataReportNormalPoolLoader) {
                Logger2.info(logTag, "普通广告池中查询广告 " + dataReportNormalPoolLoader.getAdPositionId());
                Logger2.info(logTag, "普通广告池中查询广告ECPM " + dataReportNormalPoolLoader.getEcpm());
            } else {
                Logger2.info(logTag, "普通广告池无缓存广告");
            }
        } else {
            Logger2.info(logTag, "广告池配置不支持缓存，不从普通缓存池获取广告");
            dataReportNormalPoolLoader = null;
        }
        // Ties go to the first argument, so high-eCPM beats shared and normal beats both at equal
        // eCPM; high 12, shared 15 and normal 10 pick the shared loader at 15.
        AdLoader targetLoader = pickHigherEcpm(dataReportNormalPoolLoader, pickHigherEcpm(headHightLoader, dataReportSharePoolLoader));
        // A shared loader found above is dropped when there is no high or normal candidate and the
        // shared cache check failed.
        if (headHightLoader == null && dataReportNormalPoolLoader == null && !sharedCacheAvailable) {
            Logger2.debug(logTag, "普通缓存为空 且 共享池没有该物理位或虚拟位的缓存，继续走实时请求");
            targetLoader = null;
        }
        if (targetLoader != null) {
            // 高价池广告未被选中时，记录自身和最终选中广告的ecpm
            if (null != headHightLoader && targetLoader != headHightLoader) {
                // The losing high-eCPM loader records its own eCPM and the winner's, 12 and 15 in
                // the example above.
                headHightLoader.getAdResult().setOwnEcpm(headHightLoader.getEcpm());
                double winnerEcpm = targetLoader.getEcpm();
                headHightLoader.getAdResult().setWinnerEcpm(winnerEcpm);
            }
            Logger2.info(logTag, "最终加载的缓存广告位 " + targetLoader.getAdPositionId());
            // When not popping, the winner is retained so the pool copy stays valid while this
            // worker uses it.
            if (!popLoader) {
                targetLoader.retain();
            }

            if (targetLoader.isHighEcpm()) {
                this.unitCode = posType;
            }
            if (targetLoader.isShared()) {
                this.unitCode = posTypes;
            }
            this.unitCode = posId;
            return targetLoader;
        }
        return null;
    }

    private AdLoader pickHigherEcpm(AdLoader loader1, AdLoader loader2) {
        // A null on either side yields the other argument; two nulls yield null.
        if (loader2 != null) {
            if (loader1 != null && loader1.getEcpm() >= loader2.getEcpm()) {
                return loader1;
            }
            return loader2;
        }
        return loader1;
    }

    private void releaseLoader(AdLoader loader) {
        // Release comes before destroy, and a null loader is ignored.
        if (loader == null) return;
        loader.release();
        loader.destroy();
    }

    private void setLoadModeText(String sessionKey) {
        // Scans the chain for layers with concurrency below 2 and at 2 or more, stopping once both
        // kinds are seen, then picks one of four labels from that and from whether the head is a
        // compare group.
        AdGroupBase group = adGroup;
        boolean compare = group instanceof CompareGroupLoader;
        boolean parallel = false;
        boolean series = false;
        for (; group != null; group = group.getNext()) {
            if (group.getConcurrency() < 2) {
                series = true;
            } else {
                parallel = true;
            }
            if (series && parallel) {
                break;
            }
        }

        String txt;
        if (parallel) {
            txt = compare ? "混合串并行" : "串并行";
        } else {
            txt = compare ? "并行" : "串行";
        }

        getUnitState(sessionKey).setLoadMode(txt);
    }

    public static AdWorker cloneWorker(AdWorker originWorker) {
        // The clone shares the original request, gets a copy of the caller's listener and no
        // second listener, and starts with fresh state.
        Context context = originWorker.context == null ? SceneAdSdk.getApplication() : originWorker.context;
        AdListener listener = originWorker.workerConfig != null ? originWorker.workerConfig.copy() : null;
        return new AdWorker(context, originWorker.configParams, listener);
    }

    public static class ConfigCallback implements PositionConfigListener {

        private final String sessionId;

        private final AdWorker worker;

        public ConfigCallback(AdWorker worker, String sessionId) {
            this.sessionId = sessionId;
            this.worker = worker;
        }

        @Override
        public void onFail(int code, String msg2) {
            // Outcomes for a destroyed worker are dropped without any report.
            if (worker == null || worker.isDestroyed()) {
                return;
            }
            // A pending showCacheAd listener hears the failure before the statistics are reported.
            if (worker.configListener != null) {
                worker.configListener.onFail(code, msg2);
            }
            long loadStartTime = worker.getUnitState(sessionId).getConfigStartTime();
            // Code -2 gets a larger banner asking to check the app key and security key settings.
            if (code == -2) {
                Logger2.error(null, "===================================================================");
                Logger2.error(null, "========         " + worker.posId + " 错误码: " + code + " " + msg2 + "        =========");
                Logger2.error(null, "==                                                               ==");
                Logger2.error(null, "===========请检查Mustang Appkey、SecurityKey 是否配置正确============");
                Logger2.error(null, "==                                                               ==");
                Logger2.error(null, "===================================================================");
            } else {
                Logger2.error(null, worker.posId + " 错误码: " + code + " " + msg2);
            }
            long loadTime1 = SystemClock.uptimeMillis() - loadStartTime;
            Logger2.info(null, "请求广告" + worker.posId + "配置耗时： " + loadTime1);
            AdResult result = new AdResult();
            result.setWorkerHash(worker.hashCode());
            result.setSessionId(sessionId);
            result.setPosId(worker.posId);
            result.setRequestStartTime(loadStartTime);
            // High-eCPM fills report the stored request time as finish time; other modes use the
            // current uptime.
            if (worker.isFillHighEcpm()) {
                result.setFinishTime(worker.highEcpmStartTime);
            } else {
                result.setFinishTime(SystemClock.uptimeMillis());
            }
            // Same flag order as elsewhere, with "1" when none of these bits is set.
            if (worker.isEcpmMode()) {
                result.setLoadType("2");
            } else if (worker.isFillHighEcpm()) {
                result.setLoadType("3");
            } else if (worker.isFillBottomPool()) {
                result.setLoadType("6");
            } else if (worker.isFlag256()) {
                result.setLoadType("4");
            } else if (worker.isLoadWithPreset()) {
                result.setLoadType("5");
            } else if (worker.isFillSupplement()) {
                result.setLoadType("7");
            } else {
                result.setLoadType("1");
            }
            result.setErrorCode(code);
            result.setErrorMsg(msg2);
            result.setLoadFlags(worker.getFlagsBinary());
            if (worker.workerConfig != null) {
                result.setScene(worker.workerConfig.getScene());
            }
            S2sTimeoutReporter.reportConfig(result);
            ErrorRecorder.getInstance(worker.context).record(3, worker.posId, "", "", msg2);
            // The log entry and the listener failure are posted to the main thread.
            MainThreadExecutor.runOnMain(() -> {
                worker.appendLog(msg2);
                if (worker.adListener != null) {
                    worker.adListener.onAdFailed(msg2);
                }
            });
        }

        @Override
        public void onConfig(PositionConfigBean config) {
            // Destroyed workers ignore a late config; a waiting showCacheAd listener hears about
            // it before anything else.
            if (worker == null || worker.isDestroyed()) {
                return;
            }
            if (worker.configListener != null) {
                worker.configListener.onConfig(config);
            }

            // Position fields are refreshed from the newly arrived config before the unit code and
            // pool lookups use them.
            worker.vAdPosId = config.getVAdPosId();
            worker.adPositionType = config.getAdPositionType();
            worker.adPositionTypeName = config.getAdPositionTypeName();
            worker.statsReporter.applyPositionConfig(config, this.sessionId);

            // Pool fills key their unit by the position type string, other modes by the effective
            // position id.
            if (!worker.isFillHighEcpm() && !worker.isFillBottomPool()) {
                worker.unitCode = worker.getEffectivePosId();
            } else {
                worker.unitCode = String.valueOf(config.getAdPositionType());
            }

            // 自动策略或竞价策略时开启全局Bidding填充放缓存
            if (config.isAutoStrategy() || config.isBidStrategy()) {
                Logger2.info(S2sTimeoutReporter.LOG_TAG, worker.getPosIdValue() + "使用自动策略，设置全局开启Bidding填充放缓存");
                SharedPoolConfig.getInstance().enableBidCache();
            }

            // startLoad only checks the virtual position when a cached config existed, so the
            // check is repeated here with the arrived config.
            if (worker.isNormalLoad()) {
                if (!TextUtils.isEmpty(worker.vAdPosId)) {
                    if (VirtualPosManager.getInstance().isLoading(worker.vAdPosId, worker)) {
                        Logger2.warn(worker.logTag, "物理位：" + worker.posId + ",虚拟位：" + worker.vAdPosId + " 该广告有相同虚拟位在加载");
                        return;
                    } else {
                        Logger2.warn(worker.logTag, "物理位：" + worker.posId + ",虚拟位：" + worker.vAdPosId + " 该广告作为虚拟位宿主在加载");
                    }
                }
                // 优先试着去缓存中获取广告
                AdLoader loader = worker.loadAdFromPools(config, false);
                // A pooled loader found now is wrapped and loaded, skipping the group build.
                if (loader != null) {
                    worker.startLoaderWithGroup(config, loader, sessionId);
                    return;
                }
            }

            // A loader handed in by loadCache is bound here when startLoad had no cached config.
            if (worker.isLoaderPassed() && worker.cacheLoader != null) {
                worker.bindLoaderToGroup(config, worker.cacheLoader);
                Logger2.warn(worker.logTag, worker.posId + " " + worker.vAdPosId + " 该广告从其他物理位加载虚拟位中获取广告源");
                return;
            }

            // The popped loader is not kept; the load is reported through the listener without a
            // group.
            if (worker.isCacheEnabled() && worker.loadAdFromPools(config, true) != null) {
                Logger2.debug(worker.logTag, worker.posId + " " + worker.vAdPosId + " 该广告已经有缓存了，不填充了");
                worker.statsReporter.applyAutoStrategy(config);

                if (worker.adListener != null) {
                    worker.adListener.onAdLoaded();
                }
                return;
            }

            worker.statsReporter.applyNormalConfig(config);

            int adPositionType = config.getAdPositionType();
            // The strategy level is read from the pool setting for this position type and attached
            // to the config reports.
            int strategyLevel = SharedPoolConfig.getInstance().getPoolSetting(adPositionType).strategyLevel;
            UnitStatus state = worker.getUnitState(sessionId);
            long loadStartTime2 = state.getConfigStartTime();
            // 策略为空
            if (config.isEmpty() && !TextUtils.isEmpty(config.getStgId())) {
                // An empty strategy that still has a strategy id is reported as a config with
                // error code 0, then ends the load as a failure.
                AdResult result = AdResult.fromConfig(config);
                result.setWorkerHash(worker.hashCode());
                S2sTimeoutReporter.fillConfig(result, config);
                result.setSessionId(sessionId);
                result.setPosId(worker.posId);
                result.setRequestStartTime(SystemClock.uptimeMillis());
                if (worker.isEcpmMode()) {
                    result.setLoadType("2");
                } else if (worker.isFillHighEcpm()) {
                    result.setLoadType("3");
                } else if (worker.isFillBottomPool()) {
                    result.setLoadType("6");
                } else if (worker.isFlag256()) {
                    result.setLoadType("4");
                } else if (worker.isLoadWithPreset()) {
                    result.setLoadType("5");
                } else if (worker.isFillSupplement()) {
                    result.setLoadType("7");
                } else {
                    result.setLoadType(config.isConfigFromCache() ? "0" : "1");
                }
                result.setConfigFromCache(config.isConfigFromCache());
                if (worker.isFillHighEcpm()) {
                    result.setFinishTime(worker.highEcpmStartTime);
                } else {
                    result.setFinishTime(SystemClock.uptimeMillis());
                }
                result.setErrorCode(0);
                result.setStrategyLevel(strategyLevel);
                result.setLoadFlags(worker.getFlagsBinary());
                if (worker.workerConfig != null) {
                    result.setScene(worker.workerConfig.getScene());
                }
                S2sTimeoutReporter.reportConfig(result);
                Logger2.warn(worker.logTag, worker.posId + " " + worker.vAdPosId + " 广告位策略为空");
                MainThreadExecutor.runOnMain(() -> {
                    worker.appendLog(config.getAdPosName());
                    if (worker.adListener != null) {
                        worker.adListener.onAdFailed(config.getAdPosName() + " 广告位策略为空");
                    }
                });
                return;
            }

            long endTime = SystemClock.uptimeMillis();
            // Fixes the load start time that reportUnit later uses for elapsed time.
            state.setLoadStartTime(endTime);

            // This result is stored on the unit state; reportUnit and the bid setters write into
            // it later.
            AdResult infoStat = AdResult.fromConfig(config);
            infoStat.setSessionId(sessionId);
            infoStat.setPosId(worker.posId);
            infoStat.setFillTargetNum(config.getFillAdTargetNum());
            infoStat.setRequestStartTime(endTime);
            if (worker.isEcpmMode()) {
                infoStat.setLoadType("2");
            } else if (worker.isFillHighEcpm()) {
                infoStat.setLoadType("3");
            } else if (worker.isFillBottomPool()) {
                infoStat.setLoadType("6");
            } else if (worker.isFlag256()) {
                infoStat.setLoadType("4");
            } else if (worker.isLoadWithPreset()) {
                infoStat.setLoadType("5");
            } else if (worker.isFillSupplement()) {
                infoStat.setLoadType("7");
            } else {
                infoStat.setLoadType(config.isConfigFromCache() ? "0" : "1");
            }
            long level = strategyLevel;
            infoStat.setStrategyLevel(level);
            infoStat.setConfigFromCache(config.isConfigFromCache());
            infoStat.setUsePresetCache(config.isUsePresetCache());
            infoStat.setUseLocalStgReason(config.getUseLocalStgReason());
            infoStat.setLoadFlags(worker.getFlagsBinary());
            if (worker.workerConfig != null) {
                infoStat.setScene(worker.workerConfig.getScene());
            }
            infoStat.setWorkerEcpmLimit(worker.getEcpmLimit());
            S2sTimeoutReporter.fillConfig(infoStat, config);
            state.setResult(infoStat);

            // A second record reports the config stage itself, spanning from the config start time
            // to now.
            AdResult infoStat2 = AdResult.fromConfig(config);
            S2sTimeoutReporter.fillConfig(infoStat2, config);
            infoStat2.setSessionId(sessionId);
            infoStat2.setWorkerHash(worker.hashCode());
            infoStat2.setPosId(worker.posId);
            infoStat2.setRequestStartTime(loadStartTime2);
            if (worker.isEcpmMode()) {
                infoStat2.setLoadType("2");
            } else if (worker.isFillHighEcpm()) {
                infoStat2.setLoadType("3");
            } else if (worker.isFillBottomPool()) {
                infoStat2.setLoadType("6");
            } else if (worker.isFlag256()) {
                infoStat2.setLoadType("4");
            } else if (worker.isLoadWithPreset()) {
                infoStat2.setLoadType("5");
            } else if (worker.isFillSupplement()) {
                infoStat2.setLoadType("7");
            } else {
                infoStat2.setLoadType(config.isConfigFromCache() ? "0" : "1");
            }
            infoStat2.setConfigFromCache(config.isConfigFromCache());
            infoStat2.setUseLocalStgReason(config.getUseLocalStgReason());
            if (worker.isFillHighEcpm()) {
                infoStat2.setFinishTime(worker.highEcpmStartTime);
            } else {
                infoStat2.setFinishTime(SystemClock.uptimeMillis());
            }
            infoStat2.setErrorCode(0);
            infoStat2.setStrategyLevel(level);
            infoStat2.setLoadFlags(worker.getFlagsBinary());
            if (worker.workerConfig != null) {
                infoStat2.setScene(worker.workerConfig.getScene());
            }
            S2sTimeoutReporter.reportConfig(infoStat2);

            worker.appendLog("产品位ID：" + worker.productId);
            worker.appendLog("物理位ID：" + worker.posId);
            worker.appendLog("全局物理位ID：" + config.getCpAdPosId());
            worker.appendLog("虚拟广告位ID：" + config.getVAdPosId());
            worker.appendLog("广告位名称：" + config.getAdPosName());
            worker.appendLog("策略ID：" + config.getStgId());
            Logger2.debug(worker.logTag, "产品位ID：" + worker.productId + "，物理位ID：" + worker.posId + "，广告配置请求成功");
            Logger2.debug(worker.logTag, "产品位ID：" + worker.productId + "，物理位ID：" + worker.posId + "，虚拟位：" + config.getVAdPosId());

            // Builds the group chain; it may stay null when the config yields no loader.
            worker.buildAdGroup(sessionId, config);
            if (worker.adGroup == null) {
                Logger2.error(worker.logTag, "产品位ID：" + worker.productId + "，物理位ID：" + worker.posId + "，广告配置解析获取loader为空");
                MainThreadExecutor.runOnMain(() -> {
                    // In eCPM mode the unit is reported before failing, since no source beat the
                    // cached one.
                    if (worker.isEcpmMode()) {
                        Logger2.info(worker.logTag, "未加载广告源无大于缓存广告源ecpm");
                        worker.reportUnit(sessionId);
                    }
                    if (worker.adListener != null) {
                        worker.adListener.onAdFailed("产品位ID：" + worker.productId + "，物理位ID：" + worker.posId + "，广告配置解析获取loader为空");
                    }
                });
                return;
            }
            worker.setLoadModeText(sessionId);
            Logger2.debug(worker.logTag, "开始第一个广告分层组加载 物理位ID:" + worker.posId);

            // Cleared right before loading so the proxy's success or failure marks this load as
            // called back.
            worker.loadCallbackDone = false;
            worker.adGroup.load();
            // 按分层组个数计算加载超时
            int groupSize = worker.countGroupSize();
            // Any earlier timeout is cancelled first; with a group timeout of 3000 ms and three
            // groups, resetLoadingState runs after 9000 ms.
            worker.mainHandler.removeCallbacksAndMessages(null);
            worker.mainHandler.postDelayed(worker::resetLoadingState, worker.adGroup.getTimeout() * groupSize);
        }
    }



    public String getLogTag() {
        return logTag;
    }


    public int getUnitCount(String unitCode) {
        return getUnitState(unitCode).getUnitCount();
    }


    /** The strategy fetched for this worker's position, or null before it came. */
    public PositionConfigBean getConfig() {
        return AdSdkManager.getPositionConfig(posId);
    }
}
