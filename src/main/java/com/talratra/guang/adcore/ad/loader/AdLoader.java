/*
 * Base class for one ad source's loader. A subclass implements loadAd and showAd and reports the
 * network's outcomes to adListener, a StateListener created in the constructor. StateListener
 * records one result per load. It hands load results to the parent group when one is set, and
 * otherwise to the worker's listener; show, click and close events always go to the worker's
 * listener. load resets the per-load flags before calling the network, and show checks fill and
 * destroy before calling showAd. Loaders can be linked through next and previous pointers, which
 * the find methods walk. They are reference-counted, so the last release destroys the loader.
 */
package com.talratra.guang.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

import unnamed.AdConfigHolder;
import unnamed.AdError;
import unnamed.AdGroupBase;
import unnamed.AdInfo;
import unnamed.AdListener;
import unnamed.AdListener2;
import unnamed.AdResult;
import unnamed.AdWorker;

/**
 * One ad source of one position: loads one ad from its network (loadAd, written by each network's
 * loader) and shows it (showAd). The network reports through {@link #adListener}; this class sees
 * every report first, keeps the loader's state (loaded, failed, shown, its price) and passes it on
 * to the group that runs the loader and to the worker's listener.
 */
public abstract class AdLoader {
    /** Load states, see {@link #setLoadState(int)}. */
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_SUCCESS = 2;
    public static final int STATE_FAILED = 3;

    /**
     * Static and shared by every loader. The constructor increments it under the class lock, so
     * loaderSeq values are distinct and increase from 1.
     */
    private static int seqCounter;

    public final Context context;
    protected final AdConfigHolder adSource;
    protected final PositionConfigBean.PositionConfigItem positionConfig;
    /** The worker's params for this request (banner container, scene, extra params). */
    public final AdListener params;
    /** The worker's virtual position id (sceneAdId) this loader serves. */
    public final String sceneAdId;
    /** What the network reports to: this loader's own listener, which forwards to the worker's. */
    public AdListener2 adListener;
    /**
     * Where forwarded events go. It starts as the constructor's listener, and bindToWorker
     * replaces it when a cached ad is handed to another worker.
     */
    private AdListener2 targetListener;

    public String tag = "ygsdk_AD_LOAD";
    public String logTag;
    public String loaderTag;
    /** The network's code position id. */
    public String positionId;
    public String placementId;
    public final int adPosType;
    /** The backend's property code: 5 bidding, else waterfall. */
    public final int bidMode;
    public int loaderSeq;
    /**
     * Returned unchanged by getIndex, getSubPosition and getEcpmIndex.
     */
    public int index;

    /**
     * Set by the first load result, success or failure. While it is set, StateListener ignores any
     * further result, until load clears it for the next attempt.
     */
    public volatile boolean loadFinished;
    public volatile boolean loadSucceeded;
    /**
     * Once destroy sets this, load returns at once, StateListener drops every load result, and
     * isAdReady and findFillLoader skip this loader.
     */
    public volatile boolean discarded;
    public boolean isFinished;
    /**
     * Starts as the configured price (0 without a config). setEcpm overwrites it and keeps both
     * report objects in step.
     */
    public Double ecpmValue;
    public String bidToken;

    private int loadState = STATE_IDLE;
    private String loadFailMessage;
    private AdError lastError;
    private boolean shown;
    private boolean used;
    private boolean cached;
    private boolean preCache;
    private boolean filled;
    private boolean duplicateMaterial;
    private boolean bottomAd;
    private int status;
    /**
     * Counts holders added by retain. It starts at 0 and is only changed under the loader's
     * monitor.
     */
    private int refCount;
    private long loadStartTime;
    private long loadedTime;
    private String sessionId;
    private int layer;
    private AdGroupBase parentGroup;
    private String adPosId;
    private int positionType;
    private boolean highPricePool;
    private PositionConfigBean strategyInfo;
    private AdLoader nextLoader;
    private AdLoader prevLoader;
    private AdLoader secondPriceLoader;
    /**
     * One instance is reused for every report. getAdInfo refreshes type and price on it, so every
     * caller sees the same object.
     */
    private final AdInfo adInfo = new AdInfo();
    private final AdResult adResult = new AdResult();

    public AdLoader(Context context, AdConfigHolder adSource, PositionConfigBean.PositionConfigItem positionConfig,
                    AdListener2 listener, AdListener params, String sceneAdId) {
        this.context = context;
        this.adSource = adSource;
        this.positionConfig = positionConfig;
        this.params = params;
        this.sceneAdId = sceneAdId;
        this.targetListener = listener;
        // Without a config, positionId and placementId are null, and the ad type, bid mode and
        // price fall back to 0.
        this.positionId = positionConfig != null ? positionConfig.getAdId() : null;
        this.placementId = positionId;
        this.adPosType = positionConfig != null ? positionConfig.getAdType() : 0;
        this.bidMode = positionConfig != null ? positionConfig.property : 0;
        this.ecpmValue = positionConfig != null ? positionConfig.getEcpm() : 0;
        // The counter is static and loaders may be built on several threads, so the increment is
        // locked on the class.
        synchronized (AdLoader.class) {
            this.loaderSeq = ++seqCounter;
        }
        // getSourceName is null without an ad source, which gives a tag such as
        // "ygsdk_AD_LOAD_null".
        this.logTag = tag + "_" + getSourceName();
        this.loaderTag = getSourceName() + "_" + positionId;
        // Created before the constructor returns, so a subclass's loadAd can always report through
        // adListener.
        this.adListener = new StateListener();
        adInfo.setSourceName(getSourceName());
        adInfo.setPlacementId(positionId);
        adResult.setSourceName(getSourceName());
        adResult.setSourceId(positionId);
        adResult.setPlacementName(positionConfig != null ? positionConfig.getAdName() : null);
    }

    // ---- what each network's loader writes ----

    /** Starts the network's load; the network reports through {@link #adListener}. */
    protected abstract void loadAd();

    /** Shows the loaded ad. */
    protected abstract void showAd(Activity activity);

    /** The network's ad object, or null before a load. */
    public Object getAdObject() {
        return null;
    }

    /** The kind of ad; by default the kind of the position the loader serves. */
    public AdSourceType getSourceType() {
        return getAdSourceType();
    }

    public AdSourceType getAdSourceType() {
        // positionType stays 0 until setPosition is called, so before that the kind is whatever
        // AdSourceType maps code 0 to.
        return AdSourceType.fromCode(positionType);
    }

    public boolean isVideoAd() {
        AdSourceType type = getSourceType();
        return type == AdSourceType.REWARD_VIDEO || type == AdSourceType.FULL_VIDEO;
    }

    public boolean isNativeAd() {
        return false;
    }

    public boolean isCacheable() {
        return true;
    }

    /** Whether this network can take part in bidding at all. */
    public boolean isBiddingSupported() {
        return true;
    }

    /** Records the advertiser of the loaded ad (networks that expose it). */
    public void recordAdvertiserInfo() {
    }

    /** This loader won the bidding against loser (loser may be null). */
    public void onBidWin(AdLoader loser) {
    }

    /** This loader lost the bidding to winner. */
    public void onBidFail(AdLoader winner) {
    }

    protected void onDestroy() {
    }

    // ---- load and show ----

    public void load() {
        // A load while one is in flight is ignored, as is any load after destroy. A loader whose
        // earlier load finished, successfully or not, may load again.
        if (discarded || loadState == STATE_LOADING) {
            return;
        }
        loadState = STATE_LOADING;
        // Clearing these reopens StateListener for the new result. Without this, a reload's report
        // would be dropped as already finished.
        loadFinished = false;
        loadSucceeded = false;
        shown = false;
        // The uptime clock measures load duration, while wall-clock time is what the report object
        // records as the request start.
        loadStartTime = SystemClock.uptimeMillis();
        adResult.setRequestStartTime(System.currentTimeMillis());
        startLoad();
    }

    /** Runs the network's load; a throw counts as a failed load. */
    public void startLoad() {
        // A throw from the network's code becomes a failure report. The message combines the
        // exception's simple class name and its message, for example "IllegalStateException:no
        // view".
        try {
            loadAd();
        } catch (Throwable e) {
            recordLoadFailMessage(e.getClass().getSimpleName() + ":" + e.getMessage());
            notifyLoadFailed();
        }
    }

    public void show(Activity activity) {
        show(activity, 0, false);
    }

    public void show(Activity activity, int orientation, boolean fromCache) {
        // A show before a successful load, or after destroy, goes through adListener as a show
        // failure with code -1. That records the error and forwards it to the worker's listener.
        if (!loadSucceeded || discarded) {
            adListener.onAdShowFailed(new AdError(-1, "广告未加载成功"));
            return;
        }
        if (fromCache) {
            // A cached ad stops counting as cached before it is shown, even if showAd then fails.
            consumeCache();
        }
        // Set once the readiness check passes, so it stays true even when the network's show later
        // fails.
        used = true;
        showAd(activity);
    }

    /** Marks the load failed with the message recorded so far. */
    public void notifyLoadFailed() {
        // Falls back to a generic message when nothing was recorded. StateListener ignores the
        // call if a result already arrived.
        adListener.onAdFailed(loadFailMessage != null ? loadFailMessage : "加载失败");
    }

    public void notifyLoadFailed(int code, String message) {
        lastError = new AdError(code, message);
        // For example, code 40001 with message "no fill" is recorded as "40001-no fill" before the
        // failure is reported.
        recordLoadFailMessage(code + "-" + message);
        notifyLoadFailed();
    }

    public void recordLoadFailMessage(String message) {
        this.loadFailMessage = message;
    }

    public void onLoadFailed() {
        notifyLoadFailed();
    }

    public void reportLoadError(String message) {
        // Only records the message. The failure is reported later, through notifyLoadFailed or
        // onLoadFailed.
        recordLoadFailMessage(message);
    }

    public void reportShowError(String message) {
        lastError = new AdError(-1, message);
    }

    public void markShown() {
        shown = true;
    }

    public void setLoadState(int state) {
        // Writes the state alone, without touching loadFinished or loadSucceeded, so isAdReady and
        // StateListener's duplicate checks are unaffected.
        this.loadState = state;
    }

    public int getLoadState() {
        return loadState;
    }

    public boolean isLoading() {
        return loadState == STATE_LOADING;
    }

    public boolean isLoadFailed() {
        return loadState == STATE_FAILED;
    }

    public boolean isAdReady() {
        // Ready means filled, not yet shown and not destroyed. show itself checks only fill and
        // destroy, so an already shown ad can still be passed to showAd.
        return loadSucceeded && !shown && !discarded;
    }

    public boolean hasShown() {
        return shown;
    }

    public boolean isUsed() {
        return used;
    }

    // ---- price ----

    public double getEcpm() {
        return ecpmValue;
    }

    public void setEcpm(double ecpm) {
        this.ecpmValue = ecpm;
        adInfo.setEcpm(ecpm);
        adResult.setEcpm(ecpm);
    }

    /** The price this loader competes with. */
    public double getCompareEcpm() {
        return getEcpm();
    }

    public boolean isBidding() {
        // bidMode is copied from the config at construction, so later changes to
        // positionConfig.property do not change this answer.
        return bidMode == 5;
    }

    public boolean isBid() {
        return isBidding();
    }

    public boolean isBiddingAd() {
        return isBidding();
    }

    /** Server-to-server bidding: the price comes from the network's bid server before the load. */
    public boolean isS2sBidding() {
        return false;
    }

    /** A bidding loader that got a price. */
    public boolean isBidPriceSuccess() {
        // Example: a bidding loader that loaded at price 12.5 gives true. A waterfall loader, a
        // price of 0, or a bid that has not loaded yet gives false.
        return isBidding() && loadSucceeded && getEcpm() > 0;
    }

    public void onPriceReceived() {
        adResult.setEcpm(getEcpm());
    }

    public void setSecondPriceLoader(AdLoader loader) {
        this.secondPriceLoader = loader;
    }

    /** Tells this loader it lost to winner and drops it. */
    public void notifyBidLoss(AdLoader winner) {
        // Only bidding loaders hear of a loss; for a waterfall loader the call does nothing.
        if (isBidding()) {
            onBidFail(winner);
        }
    }

    public void markWinner() {
        if (isBidding()) {
            // Passes the loader recorded by setSecondPriceLoader, which is null if none was set.
            onBidWin(secondPriceLoader);
        }
    }

    // ---- identity ----

    public AdConfigHolder getAdSource() {
        return adSource;
    }

    public AdConfigHolder getSource() {
        return adSource;
    }

    public String getSourceName() {
        return adSource != null ? adSource.getSourceName() : null;
    }

    public String getAdSourceName() {
        return getSourceName();
    }

    public PositionConfigBean.PositionConfigItem getPositionConfig() {
        return positionConfig;
    }

    /** The network's code position id. */
    public String getPositionId() {
        return positionId;
    }

    public String getAdPositionId() {
        return positionId;
    }

    public String getCodePositionId() {
        return positionId;
    }

    /** The physical position id of the worker that loaded this ad. */
    public String getAdPosId() {
        // Falls back to sceneAdId until setPosition supplies a physical id.
        return adPosId != null ? adPosId : sceneAdId;
    }

    /** The position this loader loads for: its physical id and its kind (adPositionType). */
    public void setPosition(String adPosId, int positionType) {
        this.adPosId = adPosId;
        this.positionType = positionType;
    }

    public String getPhysicalPositionId() {
        return getAdPosId();
    }

    public String getVAdPosId() {
        // Null until setStrategyInfo supplies a strategy.
        return strategyInfo != null ? strategyInfo.getVAdPosId() : null;
    }

    public String getAdName() {
        return positionConfig != null ? positionConfig.getAdName() : null;
    }

    public String getLogName() {
        // Example: source "s" and position "123" give "s[123]"; null parts print as "null".
        return getSourceName() + "[" + positionId + "]";
    }

    public int getAdType() {
        return adPosType;
    }

    public String getAdStyle() {
        return positionConfig != null ? positionConfig.getAdStyle() : null;
    }

    public int getPriority() {
        return positionConfig != null ? positionConfig.getPriority() : 0;
    }

    public int getPriorityLevel() {
        return getPriority();
    }

    public int getWeight() {
        return positionConfig != null ? positionConfig.getWeight() : 0;
    }

    public int getIndex() {
        return index;
    }

    public int getSubPosition() {
        return index;
    }

    public int getEcpmIndex() {
        return index;
    }

    public int getLayer() {
        return layer;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    /** The kind of the position this loader loads for (its adPositionType). */
    public int getPositionType() {
        return positionType;
    }

    /** The price the caches order by. */
    public double getSortValue() {
        return getEcpm();
    }

    /** Source, code position and price, for logs and pool dumps. */
    public String getSummary() {
        return getSourceName() + "[" + positionId + "," + getEcpm() + "]";
    }

    public boolean isMultiStage() {
        // Any layer above 0 counts as multi-stage; the default of 0 does not.
        return layer > 0;
    }

    public String getUserId() {
        return null;
    }

    public String getAdOptionsJson() {
        // Without params or extra params, this returns the empty JSON object "{}".
        return params != null && params.getExtraParams() != null ? params.getExtraParams().toString() : new JSONObject().toString();
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
        // Also written into adResult, so reports carry the session that shows the ad, not only the
        // one that loaded it.
        adResult.setSessionId(sessionId);
    }

    public AdInfo getAdInfo() {
        // Refreshed on each call so the shared object reflects the current kind and price, for
        // example after setEcpm or setPosition.
        adInfo.setSourceType(getSourceType());
        adInfo.setEcpm(getEcpm());
        return adInfo;
    }

    public AdResult getAdResult() {
        return adResult;
    }

    public AdResult getStatistics() {
        return adResult;
    }

    public PositionConfigBean getStrategyInfo() {
        return strategyInfo;
    }

    public void setStrategyInfo(PositionConfigBean strategyInfo) {
        this.strategyInfo = strategyInfo;
        // A null strategy is stored, but the product id already on adInfo is left as it was.
        if (strategyInfo != null) {
            adInfo.setProductId(strategyInfo.getAdPosId());
        }
    }

    // ---- group, worker, chain ----

    public AdGroupBase getParentGroup() {
        return parentGroup;
    }

    public AdGroupBase getAdGroup() {
        return parentGroup;
    }

    public void setGroup(AdGroupBase group) {
        this.parentGroup = group;
    }

    public AdLoader getNextLoader() {
        return nextLoader;
    }

    public void setNextLoader(AdLoader nextLoader) {
        this.nextLoader = nextLoader;
    }

    public AdLoader getPrevLoader() {
        return prevLoader;
    }

    public void setPrevLoader(AdLoader prevLoader) {
        this.prevLoader = prevLoader;
    }

    // ---- cache ----

    public boolean isCache() {
        return cached;
    }

    public void markCached() {
        cached = true;
    }

    public boolean isPreCache() {
        return preCache;
    }

    public void setPreCache(boolean preCache) {
        this.preCache = preCache;
    }

    /** Taken out of a cache to be shown: no longer counts as a cached ad. */
    public void consumeCache() {
        cached = false;
    }

    public long getLoadedTime() {
        return loadedTime;
    }

    public long getLoadStartTime() {
        return loadStartTime;
    }

    public void setFilled(boolean filled) {
        this.filled = filled;
    }

    public boolean isDuplicateMaterial() {
        return duplicateMaterial;
    }

    public void setDuplicateMaterial(boolean duplicateMaterial) {
        this.duplicateMaterial = duplicateMaterial;
    }

    public void markAsBottomAd() {
        bottomAd = true;
    }

    public boolean isBackupPoolAd() {
        return bottomAd;
    }

    public boolean isHighPricePoolAd() {
        return highPricePool;
    }

    public void setHighPricePool(boolean highPricePool) {
        this.highPricePool = highPricePool;
    }

    public boolean isHighEcpm() {
        return isHighPricePoolAd();
    }

    public boolean isSharedPoolAd() {
        // Shared means the physical id differs from the worker's virtual id. Example: adPosId "a"
        // with sceneAdId "b" is shared, while a null on either side is not.
        return adPosId != null && sceneAdId != null && !TextUtils.equals(adPosId, sceneAdId);
    }

    public boolean isShared() {
        return isSharedPoolAd();
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public int getRefCount() {
        return refCount;
    }

    public synchronized void retain() {
        refCount++;
    }

    /** Drops one holder; the last one destroys the loader. */
    public synchronized void release() {
        // The count never drops below 0. A release with no matching retain still reaches 0 and
        // destroys the loader.
        if (refCount > 0) {
            refCount--;
        }
        if (refCount == 0) {
            destroy();
        }
    }

    public void destroy() {
        // discarded is set first, so loads and network reports become no-ops before the subclass
        // frees its resources in onDestroy.
        discarded = true;
        isFinished = true;
        onDestroy();
    }

    /**
     * The listener the network reports to. It keeps the loader's state and forwards each report
     * to the group (load results) and to the worker's listener.
     */
    private class StateListener implements AdListener2 {
        @Override
        public void onAdLoaded() {
            // Drops reports after destroy or after a result already arrived, so a network that
            // calls back twice, or calls success after failure, changes nothing.
            if (discarded || loadFinished) {
                return;
            }
            loadState = STATE_SUCCESS;
            loadFinished = true;
            loadSucceeded = true;
            isFinished = true;
            loadedTime = SystemClock.uptimeMillis();
            adResult.setFinishTime(System.currentTimeMillis());
            adResult.setEcpm(getEcpm());
            // A loader in a group reports load results only to the group. The worker's listener
            // hears them directly only when no group is set.
            if (parentGroup != null) {
                parentGroup.onLoadSucceeded(AdLoader.this);
            } else if (targetListener != null) {
                targetListener.onAdLoaded();
            }
        }

        @Override
        public void onAdFailed() {
            // Uses whatever message was recorded earlier. With none recorded, the failure goes out
            // with a null message.
            onAdFailed(loadFailMessage);
        }

        @Override
        public void onAdFailed(String msg) {
            if (discarded || loadFinished) {
                return;
            }
            loadState = STATE_FAILED;
            loadFinished = true;
            loadSucceeded = false;
            isFinished = true;
            // A null message keeps the one recorded earlier, for example by recordLoadFailMessage
            // or notifyLoadFailed.
            if (msg != null) {
                loadFailMessage = msg;
            }
            adResult.setFinishTime(System.currentTimeMillis());
            adResult.setErrorMsg(loadFailMessage);
            if (parentGroup != null) {
                parentGroup.onLoadFailed(AdLoader.this);
            } else if (targetListener != null) {
                targetListener.onAdFailed(loadFailMessage);
            }
        }

        @Override
        public void onAdShowed() {
            // Makes isAdReady false from now on, and clears any reward mark left on the shared
            // AdInfo by an earlier show.
            shown = true;
            adInfo.setReward(false);
            if (targetListener != null) {
                targetListener.onAdShowed();
            }
        }

        @Override
        public void onAdShowFailed(AdError error) {
            // Kept as the last error, so it is still there after the show event has been
            // forwarded.
            lastError = error;
            if (targetListener != null) {
                targetListener.onAdShowFailed(error);
            }
        }

        @Override
        public void onAdClicked() {
            if (targetListener != null) {
                targetListener.onAdClicked();
            }
        }

        @Override
        public void onBeforeAdClosed() {
            if (targetListener != null) {
                targetListener.onBeforeAdClosed();
            }
        }

        @Override
        public void onAdClosed() {
            if (targetListener != null) {
                targetListener.onAdClosed();
            }
        }

        @Override
        public void onVideoFinish() {
            if (targetListener != null) {
                targetListener.onVideoFinish();
            }
        }

        @Override
        public void onRewardFinish() {
            // Only a reward video grants one (a CSJ interstitial reports this on each close).
            adInfo.setReward(getSourceType() == AdSourceType.REWARD_VIDEO);
            if (targetListener != null) {
                targetListener.onRewardFinish();
            }
        }

        @Override
        public void onSkippedVideo() {
            if (targetListener != null) {
                targetListener.onSkippedVideo();
            }
        }

        @Override
        public void onStimulateSuccess() {
            if (targetListener != null) {
                targetListener.onStimulateSuccess();
            }
        }

        @Override
        public void onAdExposure() {
            if (targetListener != null) {
                targetListener.onAdExposure();
            }
        }

        @Override
        public void onAdInfoUpdated(AdInfo ad) {
            if (targetListener != null) {
                targetListener.onAdInfoUpdated(ad);
            }
        }

        @Override
        public void onAdError(AdError error) {
            // Recorded here as well as forwarded, so the last error reflects both show failures
            // and general errors.
            lastError = error;
            if (targetListener != null) {
                targetListener.onAdError(error);
            }
        }
    }


    /** The worker whose load made this loader (kept when the ad is cached for another worker). */
    private AdWorker targetWorker;

    public AdWorker getTargetWorker() {
        return targetWorker;
    }

    public void setTargetWorker(AdWorker worker) {
        this.targetWorker = worker;
    }

    public AdWorker getAdWorker() {
        return targetWorker;
    }

    public String getUnitCode() {
        // Without a bound worker, this falls back to the network's code position id.
        return targetWorker != null ? targetWorker.getUnitCode() : getPositionId();
    }

    /**
     * A cached ad handed to another worker for showing: its show events, through this loader's
     * own listener, go to that worker's listener, under that worker's session.
     */
    public AdLoader bindToWorker(Activity activity, AdWorker worker, AdListener params, String sessionId, AdListener2 listener) {
        // Rebinds without reloading: later show events go to the new listener, and the new session
        // id also goes into adResult. Load results still go to the parent group if one is set.
        this.targetWorker = worker;
        this.targetListener = listener;
        setSessionId(sessionId);
        return this;
    }

    public void bindGroup(AdGroupBase group) {
        setGroup(group);
    }

    /** After its cached ad was shown, loads a new one of this code position for the unit's pool. */
    public void preload(String unitCode) {
        // Marks the next load as a pre-cache one. load still returns early if this loader is
        // already loading or has been destroyed.
        setPreCache(true);
        load();
    }

    /** The first loader of this chain (from here on) that filled. */
    public AdLoader getSucceedLoader() {
        // Starts with this loader and follows nextLoader. Loaders earlier in the chain are never
        // checked, and a shown or destroyed loader can still be returned.
        for (AdLoader loader = this; loader != null; loader = loader.getNextLoader()) {
            if (loader.loadSucceeded) {
                return loader;
            }
        }
        return null;
    }

    /** This loader's ad is the one its group hands out. */
    public void reportFill() {
        setFilled(true);
    }

    /** From here along the chain: the first filled ad not yet shown or discarded. */
    public AdLoader findFillLoader() {
        for (AdLoader loader = this; loader != null; loader = loader.getNextLoader()) {
            // Unlike getSucceedLoader, this skips ads already shown or destroyed, so it returns
            // only one that can still be handed out.
            if (loader.loadSucceeded && !loader.discarded && !loader.hasShown()) {
                return loader;
            }
        }
        return null;
    }

    /** From here along the chain: the highest-priced S2S bid still to fill (its load not yet answered). */
    public AdLoader findS2sFillLoader() {
        AdLoader best = null;
        for (AdLoader loader = this; loader != null; loader = loader.getNextLoader()) {
            // Example: unanswered server-to-server loaders priced 3.0 and 5.0 give the 5.0 one. On
            // a tie the earlier loader is kept, since only a strictly higher price replaces best.
            if (loader.isS2sBidding() && !loader.discarded && !loader.loadFinished
                    && (best == null || loader.getEcpm() > best.getEcpm())) {
                best = loader;
            }
        }
        return best;
    }

    public boolean loadingWaitTime;
    public boolean inReserveArea;
    public boolean inReuseWaitArea;

    /** The ad still waits out its loading time before it may be shown from the cache. */
    public boolean hasLoadingWaitTime() {
        return loadingWaitTime;
    }

    public boolean isInReserveArea() {
        return inReserveArea;
    }

    public boolean isInReuseWaitArea() {
        return inReuseWaitArea;
    }

    /** CSJ's primeRit: the first CSJ code position of the waterfall request. */
    public String primeRit;

    /** The pool key this ad was last cached under (null while never cached). */
    private volatile String cacheKey;
    private final Material material = new Material();

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    /** The creative of the loaded ad, as the network reports it. */
    public Material getMaterial() {
        return material;
    }

    public static class Material {
        private volatile String materialId;

        public String getMaterialId() {
            return materialId;
        }
    }
}
