/*
 * Tracks one ad position's prepare, get and show events in a single shared AdTrackInfo record, and
 * sends each event as a report through S2sTimeoutReporter. A prepare turns on the SDK config's
 * privacy pure mode, which every later report depends on, and creates a session id. trackGetInner
 * fills in timing, cached-price and requesting-level data before it reports a get. onAdShow and
 * onAdShowFail record the outcome, and finishShow then reports the show or holds it back for
 * reportDelayedShow. Two flags tie the steps together: sessionUsed marks a session id that no show
 * has consumed yet, and getCalled marks that a get was reported for it, so recordShow can add a
 * missing get or a new id before a show.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.atomic.AtomicBoolean;

public class AdMTracker {

    public static final String TAG = "M_track";

    public static final int SOURCE_MANUAL = 0;  // 手动 prepare
    public static final int SOURCE_AUTO = 1;    // 自动 prepare

    private final String adPosition;             // 广告位

    /**
     * Null until recordShow stores it; reset clears it so the next load records its own first show
     * time.
     */
    private Long firstShowTime;                  // 第一次调用广告展示的时间

    /**
     * Set by refreshSessionId and cleared by finishShow when a show is reported. While it is
     * false, the next get or show creates a new id first.
     */
    private final AtomicBoolean sessionUsed;   // 为 true 表示 sessionId 已刷新、尚未被展示使用
    private final AtomicBoolean getCalled;     // M_get 是否被调用

    /**
     * Every report is passed this same object, so a field set for one event stays in place for the
     * next unless it is overwritten or cleared by reset.
     */
    private final AdTrackInfo sessionData;      // M_prepare/M_get/M_show 上报的数据

    // ========== 构造和初始化 ==========

    public AdMTracker(String position) {
        this.adPosition = position;
        this.sessionData = new AdTrackInfo();
        this.sessionData.setAdPosition(position);
        this.sessionUsed = new AtomicBoolean(false);
        this.getCalled = new AtomicBoolean(false);
    }

    private void onTrackPrepare(int callSource, String sourceKey) {
        YGSdkParams configParams = SceneAdSdk.getConfig();
        if (configParams != null && SceneAdSdk.isInitialized()) {
            // Reporting depends on this mode: autoPrepare, recordShow, onAdShow and onAdShowFail
            // all return early without it.
            configParams.setPrivacyPureMode(true);
            // 自动调用时，还没有 sessionId 则补一次 M_prepare
            if (callSource == SOURCE_AUTO && TextUtils.isEmpty(sessionData.getSessionId())) {
                autoPrepare(sourceKey);
            }
        }
    }

    // 如果此次 sessionId 已经被用到过了，则刷新下
    private void checkShowSession(AdWorker worker) {
        // There are three cases. An already consumed id (flag false) gets a new id and then a get.
        // A fresh id without a get gets just the get. A fresh id with a get needs nothing.
        // refreshSessionId sets the flag to true first, so the compareAndSet in trackGetInner then
        // fails and does not refresh a second time.
        boolean sessionUsed = this.sessionUsed.get();
        boolean prepared = this.getCalled.get();
        if (!sessionUsed || !prepared) {
            if (!sessionUsed) {
                Logger.d(TAG, "触发M_show时，当前sessionId，已被使用过，补充一个M_get，并刷新sessionId");
                refreshSessionId();
            } else {
                Logger.d(TAG, "触发M_show时，没有配套调用mGet，补一个M_get 事件");
            }
            trackGet(worker);
        }
    }

    /**
     * A level-0 CompareGroupLoader is replaced by its parent group, so level walks start from the
     * parent; any other group is returned unchanged.
     */
    private AdGroupBase unwrapStratifyGroup(AdGroupBase group) {
        if (group.getLevel() == 0 && group instanceof CompareGroupLoader) {
            return ((CompareGroupLoader) group).getParentGroup();
        }
        return group;
    }

    // 获取当前正在请求的广告层级
    private int getRequestingLevel(AdGroupBase group) {
        // Walks the chain through getNextGroup. It returns -1 for a null group, 0 in channel mode,
        // and the level or the loading loader's ecpm index for the first group still loading; it
        // returns -2 otherwise. Example: if level 1 timed out and level 2 is a non-bidding group
        // still loading, the result is 2.
        Logger.trace(TAG, "getRequestingStgLevel ");
        int endIndex = -1;
        if (group == null) {
            Logger.trace(TAG, "getRequestingStgLevel adLoaderStratifyGroup == null");
            return -1;
        }

        AdGroupBase rootGroup = group;
        group = unwrapStratifyGroup(group);
        // index keeps -2 until a branch that returns at once assigns it, so a loaded group or a
        // finished last group yields -2.
        int index = -2;

        if (group == null) {
            Logger.trace(TAG, "getRequestingStgLevel firstWaterfallGroup == null");
            return -2;
        }

        do {

            Logger.trace(TAG, "check adConfigs level : " + group.getLevel());
            boolean isLoadDone = group.isLoadDone();
            boolean isTimeout = group.isTimeout();
            if (isLoadDone) {
                Logger.trace(TAG, "getRequestingStgLevel isLoadDone level : " + group.getLevel());
                return index;
            } else if (isTimeout) {
                // 如果单层超时，继续向下执行
                if (group.getNextGroup() == null) {
                    Logger.d(TAG, "timeout and no next group, finish!");
                    // This is the only path that ends the loop, so the final return gives -2.
                    endIndex = -2;
                }
                group = group.getNextGroup();
            } else {
                // True while the group has not finished loading; this group's position is then
                // returned.
                boolean isNotLoading = !group.isLoadFinished();

                // Channel-mode groups report 0 when the root group bids or the group itself is a
                // ChannelGroup.
                if (group.isChannelMode() && (rootGroup.isBidding() || (group instanceof ChannelGroup))) {
                    // 上层加载器是渠道模式
                    index = 0;
                    Logger.trace(TAG, "getRequestingStgLevel channel mode : " + index);
                    return index;
                } else if (isNotLoading) {
                    if (!group.isBidding()) {
                        index = group.getLevel();
                        Logger.trace(TAG, "getRequestingStgLevel isLoading level : " + index);
                    } else {
                        // 比价组，取加载中的 ecpm 序号
                        AdLoader loader = group.getLoadingLoader();
                        // Without a loading loader, the bidding case falls back to -2.
                        index = loader != null ? loader.getEcpmIndex() : index;
                        Logger.trace(TAG, "getRequestingStgLevel loading ecpmIndex : " + index);
                    }
                    return index;
                } else {
                    if (group.getNextGroup() == null) {
                        // 最后一层
                        Logger.d(TAG, "No next group, finish!");
                        return index;
                    }
                    group = group.getNextGroup();
                }
            }
        } while (group != null);

        return endIndex;
    }

    /**
     * The source key comes from the worker config's extra info, and is null when there is no
     * config.
     */
    private String getSourceKey(AdListener trackSource) {
        return  trackSource != null ? trackSource.getExtraInfo() : null;
    }

    /**
     * Each call stores a freshly generated id and marks it as not yet consumed by a show.
     */
    private void refreshSessionId() {
        String nextSessionId = IdGenerator.generate();
        sessionData.setSessionId(nextSessionId);
        Logger.d(TAG, "设置新的SessionId " + sessionData.getSessionId());
        sessionUsed.set(true);
    }

    private void trackGet(AdWorker worker) {
        Logger.d(TAG, "调用 trackMGetInner");
        trackGetInner(worker);
    }

    /**
     * Runs after onAdShow or onAdShowFail has filled in the outcome. onAdShow sets status 200 just
     * before the call, so only a failure that keeps an earlier 500 can defer the report.
     */
    private void finishShow(AdWorker worker) {
        // 超时失败且尚未标记时，延迟上报 M_show
        boolean autoModeTimeout = sessionData.getStatusCode() == 500;
        boolean shouldReportDelayedShow = false;

        if (autoModeTimeout) {
            String pv = sessionData.getAdId();
            if (!TextUtils.isEmpty(pv)) {
                UnitStatus adStatus = worker.getUnitState(pv);
                // The mark limits deferral to once per unit: a later failure on the same unit is
                // reported at once.
                if (!adStatus.isDelayMarked()) {
                    shouldReportDelayedShow = true;
                    adStatus.setDelayMarked(true);
                }
            }
        }
        // 每次上报前更新请求的层级
        sessionData.setShowRequestingLevel(getRequestingLevel(worker.getGroup()));

        // A deferred show leaves both flags unchanged. Otherwise they are cleared, so the next get
        // or show starts a new session id.
        if (shouldReportDelayedShow) {
            Logger.d(TAG, "超时失败的情况，MShow延时上报");
        } else {
            getCalled.set(false);
            sessionUsed.set(false);
            reportShow(worker.getGroup());
        }
    }

    private void reportShow(AdGroupBase group) {
        // Fill level is computed when the report is sent, so a delayed report reflects the group
        // state at the time reportDelayedShow runs.
        sessionData.setFillLevel(getFillLevel(group));
        Logger.d(TAG, "上报M_show");
        S2sTimeoutReporter.reportShow(sessionData);
    }

    // 更新信息
    public void onAdShow(AdWorker worker, AdLoader loader) {

        // Nothing is recorded without a session id and pure mode. Ecpm values come from the loader
        // when one is given; otherwise the earlier values stay.
        if (sessionData.getSessionId() != null && SceneAdSdk.getConfig().isPrivacyPureMode()) {
            if (loader != null) {
                sessionData.setShowEcpm(loader.getAdInfo().getShowEcpm());
                sessionData.setRequestEcpm(loader.getAdInfo().getRequestEcpm());
            }
            sessionData.setShowSuccess(true); // 成功
            sessionData.setShowCode(0);
            sessionData.setStatusCode(200);
            sessionData.setErrorMessage("");
            Logger.d(TAG, "updateOnAdShow");

            finishShow(worker);

        } else {
            Logger.d(TAG, "M_get/M_show 功能未启用，不上报trackMShow");
        }
    }

    public void onAdShowFail(AdWorker worker, AdLoader loader, AdError error) {

        // Code 701 returns before any state changes, so no show is reported for it.
        if ((error != null && error.getCode() == 701)) {
            return;
        }

        if (sessionData.getSessionId() != null && SceneAdSdk.getConfig().isPrivacyPureMode()) {
            if (loader != null) {
                sessionData.setShowEcpm(loader.getAdInfo().getShowEcpm());
                sessionData.setRequestEcpm(loader.getAdInfo().getRequestEcpm());
            }
            sessionData.setShowSuccess(false); // 失败
            // Error code and message are recorded only when an error is given.
            if (error != null) {
                sessionData.setErrorCode(error.getCode());
                sessionData.setErrorMessage(error.getMessage());
            }
            Logger.d(TAG, "updateOnAdShowFail");

            finishShow(worker);

        } else {
            Logger.d(TAG, "M_get/M_show 功能未启用，不上报trackMShow fail");
        }
    }

    public void reportDelayedShow(AdGroupBase group) {
        Logger.d(TAG, "超时失败延迟上报的情况，开始上报MShow");
        reportShow(group);
    }

    public AdTrackInfo getSessionData() {
        return sessionData;
    }

    /**
     * Also returns -1 for a cache group or a last group filled from the cache, and -2 when
     * unwrapping yields null. Otherwise it returns the level of the first group with a timeout
     * fill or a finished load. Example: levels 1 and 2 with only level 2 loaded gives 2.
     */
    public int getFillLevel(AdGroupBase group) {
        // 获取填充的层级，无填充返回 -1
        Logger.trace(TAG, "getFillStgLevel ");
        int index = -1;
        if (group == null) {
            Logger.trace(TAG, "getFillStgLevel adLoaderStratifyGroup == null");
            return -1;
        }

        group = unwrapStratifyGroup(group);

        if (group == null) {
            Logger.trace(TAG, "getFillStgLevel firstWaterfallGroup == null");
            return -2;
        } else if (group instanceof CacheGroup) {
            Logger.trace(TAG, "直接使用缓存的情况，不算填充");
            return -1;
        }

        do {
            Logger.trace(TAG, "check adConfigs level : " + group.getLevel());
            if (group.isTimeoutFill()) {
                index = group.getLevel();
                Logger.trace(TAG, "getFillStgLevel timeout fill level : " + index);
                return index;
            } else {
                boolean isLastGroup = group.getNextGroup() == null;
                boolean checkLastCache = group.isFilledFromCache();
                // This is checked before isLoadDone, so a cache pickup at the last group counts as
                // no fill even if that group also reports load done.
                if (isLastGroup && checkLastCache) {
                    Logger.trace(TAG, "getFillStgLevel 搜索到最后一层自身加载失败，由缓存池捞到广告，这里算按无填充来埋点");
                    return -1;
                }
                // 当前层加载完成，视为已填充
                if (group.isLoadDone()) {
                    index = group.getLevel();
                    Logger.trace(TAG, "getFillStgLevel isLoadDone level : " + index);
                    return index;
                } else {
                    group = group.getNextGroup();
                }
            }
        } while (group != null);

        return index;
    }

    public long getFirstShowTime(String place) {
        // Falls back to the current uptime when recordShow has not stored a first show time; place
        // is used only in the log.
        long showTime = firstShowTime == null ? SystemClock.uptimeMillis() : firstShowTime, screenShowTime;
        Logger.d(TAG, "返回广告位[" + adPosition + "], SessionId[" + place + "]获取首次调用展示的时间：" + (screenShowTime = showTime));
        return screenShowTime;
    }

    public String getSessionId() {
        return sessionData.getSessionId();
    }

    /**
     * Copies the position's names, type, strategy and crowd fields and the scene id into the
     * shared record.
     */
    public void applyPositionConfig(PositionConfigBean responseBean, String sdkSceneId) {
        sessionData.setAdPosition(adPosition);
        sessionData.setAdPosName(responseBean.getAdPosName());
        sessionData.setAdPositionType(responseBean.getAdPositionType());
        sessionData.setAdPositionTypeName(responseBean.getAdPositionTypeName());
        sessionData.setVAdPosId(responseBean.getVAdPosId());
        sessionData.setVAdPosName(responseBean.getVadPosName());
        sessionData.setStgId(responseBean.getStgId());
        sessionData.setStgName(responseBean.getStgName());
        sessionData.setCrowdId(responseBean.getCrowdId());
        sessionData.setSdkSceneId(sdkSceneId);

        // 取最后一项配置的优先级
        PositionConfigBean.PositionConfigItem lastItem = null;
        if (responseBean.getAdConfig() != null && responseBean.getAdConfig().size() > 0) {
            lastItem = responseBean.getAdConfig().get(responseBean.getAdConfig().size() - 1);
        }
        // A null or empty config list gives 0; with three items, the third item's value is used.
        int priorityS = lastItem != null ? lastItem.getPriorityS() : 0;
        sessionData.setPriorityS(priorityS);
    }

    /**
     * Sets config mode 1, and config status 1 when the list has items or 2 when it is null or
     * empty. trackGetInner treats mode 1 specially on a cache miss.
     */
    public void applyAutoStrategy(PositionConfigBean responseBean) {
        sessionData.setConfigMode(1);
        sessionData.setAutoStrategyId(responseBean.getAutoStrategyId());
        sessionData.setAutoStrategyType(responseBean.getAutoStrategyType());
        if ((responseBean.getAdConfig() == null || responseBean.getAdConfig().size() <= 0) ? false : true) {
            markConfigured();
        } else {
            markNoConfig();
        }
    }

    public void applyNormalConfig(PositionConfigBean responseBean) {
        sessionData.setConfigMode(0);
        sessionData.setAutoStrategyId(responseBean.getAutoStrategyId());
        sessionData.setAutoStrategyType(responseBean.getAutoStrategyType());
        if (responseBean.getAdConfig() != null && responseBean.getAdConfig().size() > 0) {
            markConfigured();
        } else {
            markNoConfig();
        }
    }

    public void setElapsedTime(long elapsedTime) {
        sessionData.setElapsedTime(elapsedTime);
    }

    /**
     * Empty or missing ids are ignored; a non-empty id replaces the stored one when it differs.
     */
    public void updateStrategyId(BidManager.BidInfo bidInfo) {
        String newId = bidInfo != null ? bidInfo.strategyId : null;
        if (TextUtils.isEmpty(newId)) {
            return;
        }
        String curId = sessionData.getAutoStrategyId();
        if (TextUtils.isEmpty(curId) || !newId.equals(curId)) {
            sessionData.setAutoStrategyId(newId);
        }
    }

    public void markConfigured() {
        sessionData.setConfigStatus(1);
    }

    /**
     * Clears per-load values, including the first-get time and the recorded pre-take, so the next
     * get records them again. The session id, the source key and both flags are left as they are.
     */
    public void reset() {
        sessionData.setElapsedTime(0L);
        firstShowTime = null;
        sessionData.setConfigMode(2);
        sessionData.setRecordedPreTake(null);
        sessionData.setFirstGetTime(null);
        sessionData.setShowRequestingLevel(-1);
        sessionData.setShowEcpm(0.0d);
        sessionData.setRequestEcpm(0.0d);
        sessionData.setCacheEcpm(-1.0d);
        sessionData.setCacheSourceType("");
        sessionData.setCacheSourceId("");
        sessionData.setConfigStatus(0);
    }

    public void markNoConfig() {
        sessionData.setConfigStatus(2);
    }

    /**
     * The scene id is stored even when pure mode is off and no prepare is sent. Prepare time uses
     * uptime to match the get time it is later subtracted from in the pre-take log.
     */
    public void autoPrepare(String sdkSceneId) {
        if (!TextUtils.isEmpty(sdkSceneId)) {
            sessionData.setSourceKey(sdkSceneId);
        }
        boolean privacyPureMode = SceneAdSdk.getConfig().isPrivacyPureMode();
        if (!privacyPureMode) {
            Logger.d(TAG, "M_get/M_show 功能未启用，不调用M_prepare");
            return;
        }
        sessionData.setPrepareTime(SystemClock.uptimeMillis());
        // 刷新 sessionId，之后的 M_get 使用新的 sessionId
        Logger.d(TAG, "自动调用M_prepare");
        refreshSessionId();
        S2sTimeoutReporter.reportPrepare(sessionData);
    }

    /**
     * Works only in pure mode. It adds a missing get or a new session id through checkShowSession,
     * then records the first show time once until reset.
     */
    public void recordShow(AdWorker worker, String adPosition, String sceneId) {
        boolean enabled = SceneAdSdk.getConfig().isPrivacyPureMode();
        if (!enabled) {
            return;
        }

        checkShowSession(worker);

        if (firstShowTime == null) {
            long currentTime = SystemClock.uptimeMillis();
            Logger.d(TAG, "记录广告位[" + adPosition + "], SessionId[" + sceneId + "]首次调用展示的时间：" + currentTime);
            firstShowTime = currentTime;
        } else {
            Logger.d(TAG, "广告位[" + adPosition + "], SessionId["+ sceneId + "]多次调用展示，当前时间为：" + SystemClock.uptimeMillis() + "，首次调用时间为：" + firstShowTime);
        }
    }

    /**
     * Runs an automatic prepare first, which creates a session id when the SDK is initialized and
     * none exists. It stops if there is still no session id, or if the group has no ad id yet.
     */
    public void trackGetInner(AdWorker worker) {
        AdLoader loader = worker.getSucceedLoader();

        AdListener trackSource = worker.getWorkerConfig();

        String adId = (worker.getGroup() != null ? worker.getGroup().getAdId() : "");

        onTrackPrepare(SOURCE_AUTO, getSourceKey(trackSource));

        if(sessionData.getSessionId() == null){
            Logger.d(TAG, "MGet功能未启用，不需要上报M_get");
            Logger.d(TAG, "手动调用M_get，设置MTrack功能为开");
            return;
        }

        if (TextUtils.isEmpty(adId)) {
            Logger.d(TAG, "先调用AdWorker.load()，再调用trackMGet()");
            return;
        }

        // Marks the get as done, so checkShowSession adds no other get before the next show.
        getCalled.set(true);

        // 每次 M_get 刷新时间，首次时间只记录一次
        long prepareTime = SystemClock.uptimeMillis();
        sessionData.setGetTime(prepareTime);

        if (sessionData.getFirstGetTime() == null) {
            sessionData.setFirstGetTime(prepareTime);
        }
        Logger.d(TAG, "本次调用MGet的preTake耗时：" + (sessionData.getGetTime() - sessionData.getPrepareTime()) + "，真实按第一次调用的preTake：" + sessionData.getFirstPreTake());

        // 读取已有广告结果的价格信息
        UnitStatus adStatus = worker.getUnitState(adId);
        AdResult lastResult = adStatus.getResult();
        // A cached result counts only with a non-empty source id. On a miss, config mode 1 resets
        // the cache fields to -1 and empty strings, while other modes only set the cache ecpm to
        // 0.
        boolean cachedHave = lastResult != null && (!TextUtils.isEmpty(lastResult.getSourceId()));
        if (cachedHave) {
            sessionData.setShowEcpm(lastResult.getShowEcpm());
            sessionData.setRequestEcpm(lastResult.getRequestEcpm());
            sessionData.setCacheEcpm(lastResult.getEcpm());
            sessionData.setCacheSourceId(lastResult.getSourceId());
            sessionData.setCacheSourceType(lastResult.getSourceType());
        } else {
            if (sessionData.getConfigMode() == 1) {
                sessionData.setCacheEcpm(-1);
                sessionData.setCacheSourceId("");
                sessionData.setCacheSourceType("");
            } else {
                sessionData.setCacheEcpm(0);
            }
        }

        // Readiness is reset on each get and set to true only in auto mode with a succeeded
        // loader.
        sessionData.setLoaderReady(false);

        AdWorker.WorkerFacade facade = new AdWorker.WorkerFacade(worker);
        boolean autoMode = facade.isAutoMode();

        // Auto mode skips the chain walk: status 4 with a succeeded loader, 3 without, and a
        // requesting level fixed at -2.
        if (autoMode) {
            if (loader != null) {
                sessionData.setLoaderReady(true);
                sessionData.setConfigStatus(4);
            } else {
                sessionData.setConfigStatus(3);
            }
            sessionData.setGetRequestingLevel(-2);
        } else {
            long startTime = System.currentTimeMillis();
            int stgLevel = getRequestingLevel(worker.getGroup());
            sessionData.setGetRequestingLevel(stgLevel);
            long cost = System.currentTimeMillis() - startTime;
            Logger.d(TAG, "setMGetRequestingLevel：" + sessionData.getGetRequestingLevel() + "，调用耗时：" + cost + "ms");
        }

        // Pre-take is kept from the first get only, until reset clears it.
        if (sessionData.getRecordedPreTake() == null) {
            sessionData.setRecordedPreTake(sessionData.getPreTake());
        }

        // False means a reported show consumed the current id, so a new id is created and the flag
        // is set in one atomic step before reporting.
        if (sessionUsed.compareAndSet(false, true)) {
            Logger.d(TAG, "上一次sessionId，已有展示，刷新sessionId");
            refreshSessionId();
        }

        Logger.d(TAG, "上报M_get");

        S2sTimeoutReporter.reportGet(sessionData);
    }

    /**
     * Only turns on pure mode. SOURCE_MANUAL creates no session id, so trackGetInner later creates
     * one through autoPrepare.
     */
    public void manualPrepare(String sdkSceneId) {
        onTrackPrepare(SOURCE_MANUAL, sdkSceneId);
        Logger.d(TAG, "手动调用M_prepare，设置MTrack功能为开");
    }
}
