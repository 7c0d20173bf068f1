/*
 * Runs one tier of an ad position's waterfall and links tiers into a chain through nextGroup. The
 * tier's loaders form a doubly linked list from head; startLoading arms a main-looper timeout and
 * starts every loader at once, and each loader reports back through onLoadSucceeded or
 * onLoadFailed. The first fill before finish or timeout becomes the tier's ad and goes to the
 * listener. When every loader has failed, or the timer fires, the next tier starts, and the last
 * tier reports that all sources failed. getSucceedLoader, containsLoader and release walk the
 * later tiers recursively.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

/**
 * A group of loaders that load one position together (a waterfall tier or a bidding group).
 */
public abstract class AdGroupBase {

    /** A loader of this group loaded its ad. */
    public void onLoadSucceeded(AdLoader loader) {
        // Goes through onAdLoaded2, which is public and overridable, so a subclass can replace the
        // plain tier handling without touching this entry point.
        onAdLoaded2(loader);
    }

    /** A loader of this group failed to load. */
    public void onLoadFailed(AdLoader loader) {
        onAdFailed2(loader);
    }

    public void onAdLoaded2(AdLoader loader) {
        onTierFilled(loader);
    }

    public void onAdFailed2(AdLoader loader) {
        onTierLoaderFailed();
    }

    // A tier of a position's waterfall: its loaders (a chain from head) load at once, the first to
    // fill is the tier's ad; when all fail or the tier times out, the next tier loads, and after the
    // last one the listener hears that every source failed. CompareGroup and CompareGroupLoader
    // replace this plain tier logic with their own (eCPM selection, bidding).

    protected ParameterAdLoaderStratifyGroup parameter;
    /**
     * The worker that owns this load; it is null with the no-arg constructor or when the parameter
     * has none, and then pool, cache and report calls do nothing.
     */
    protected AdWorker adWorker;
    protected AdLoadListener listener;
    /** The same listener (the bidding group names it so). */
    protected AdLoadListener adListener;
    protected String sessionId;
    protected String posId;
    /** The worker's unit: its pool key and the key its unit report is kept under. */
    protected String unitCode;
    protected String groupCode;
    protected String vAdPosId;
    /**
     * The tier started when this one fails or times out; null on the last tier, where
     * loadNextLayer tells the listener instead.
     */
    protected AdGroupBase nextGroup;
    protected AdLoader head;
    /** The same chain head (the bidding group names it so); setHead keeps it. */
    protected AdLoader headLoader;
    protected AdLoader succeedLoader;
    protected int level;
    protected int priorityS;
    /**
     * Copied from the parameter; needsFill treats any positive value as a request to pool.
     */
    protected int configFillCount;
    /** Fills counted across the tiers of one load (shared by every tier). */
    protected ParameterAdLoaderStratifyGroup.CommonParams fillCounter;
    /**
     * Delay of the tier timer that startLoading arms.
     */
    protected long loadTimeout = AdWorker.DEFAULT_TIMEOUT;
    protected long timeoutMs = AdWorker.DEFAULT_TIMEOUT;
    /**
     * Set once the tier has an outcome: a fill, all loaders failed, a timeout or an empty chain.
     * It is volatile, so a write on one thread is seen by callbacks on another.
     */
    protected volatile boolean finished;
    /**
     * Set only by onTierTimeout; after it, this tier ignores fills and failures.
     */
    protected volatile boolean timeout;
    protected boolean hasTimeout;
    protected boolean hasResult;
    protected boolean loadSuccess;
    protected boolean loadingFinished;
    protected boolean fillAllMode;
    protected boolean needCompare;
    protected boolean fromSharedPool;
    protected boolean useExtraScheduler;
    protected boolean destroyed;
    /** Every loader of this tier has finished (even after a timeout). */
    protected boolean allLoadFinished;
    /** Loaders that filled after their tier timed out; the last tier may still use one. */
    protected final List<AdLoader> timeoutLoaders = new ArrayList<>();
    protected final List<AdLoader> deferredLoaders = new ArrayList<>();
    protected String tag = "ygsdk_AD_LOAD";
    protected String logPrefix = "";
    protected String logTag = "";
    protected boolean withFile;
    protected boolean debugLog;
    protected final StringBuffer logBuffer = new StringBuffer();
    /** The same buffer (the bidding group names it so). */
    protected final StringBuffer callStack = logBuffer;
    /**
     * One handler per group, so removeCallbacksAndMessages(null) on it cancels only this group's
     * pending timeout.
     */
    private final Handler timeoutHandler = new Handler(Looper.getMainLooper());

    /**
     * Leaves every reference null; worker-based calls then do nothing, and getSucceedLoader has no
     * later tier to fall back on.
     */
    public AdGroupBase() {
    }

    public AdGroupBase(ParameterAdLoaderStratifyGroup parameter) {
        this.parameter = parameter;
        this.adWorker = parameter.getTargetWorker();
        this.listener = parameter.getListener();
        this.adListener = listener;
        this.sessionId = parameter.getSessionId();
        this.posId = parameter.getAdPositionID();
        this.priorityS = parameter.getPriorityS();
        this.configFillCount = parameter.getConfigFillCount();
        // Tiers of one load share the parameter's CommonParams; a fresh one is made only when the
        // parameter has none, and that tier then counts fills alone.
        this.fillCounter = parameter.getCommonParams() != null
                ? parameter.getCommonParams() : new ParameterAdLoaderStratifyGroup.CommonParams();
        // Without a worker or unit code the position id is used. For example, posId "p1" with no
        // worker gives unitCode, groupCode and vAdPosId all "p1" and the prefix "[p1] ".
        String key = adWorker != null ? adWorker.getUnitCode() : null;
        this.unitCode = key != null ? key : posId;
        this.groupCode = unitCode;
        this.vAdPosId = unitCode;
        this.logPrefix = "[" + posId + "] ";
        this.logTag = logPrefix;
    }

    /**
     * Every head change goes through here, so head and headLoader always name the same loader.
     */
    private void setHead(AdLoader loader) {
        head = loader;
        headLoader = loader;
    }

    /** Appends a loader to this tier; its load results come back to this group. */
    public void addLoader(AdLoader loader) {
        // Old links are cleared first, so the loader ends up as the tail with no next. The order
        // of adding is the chain order, which isReadyToCallback treats as priority.
        loader.setGroup(this);
        loader.setNextLoader(null);
        loader.setPrevLoader(null);
        if (head == null) {
            setHead(loader);
            return;
        }
        // Walks to the tail on each add, so building a chain of n loaders takes about n²/2 link
        // steps.
        AdLoader tail = head;
        while (tail.getNextLoader() != null) {
            tail = tail.getNextLoader();
        }
        tail.setNextLoader(loader);
        loader.setPrevLoader(tail);
    }

    /** Takes a loader out of this tier's chain (it keeps its group). */
    public void removeLoader(AdLoader loader) {
        // Matches by identity, and a loader not in this tier leaves the chain unchanged. Removing
        // the head moves head on: the chain A-B-C minus A leaves B as head with no prev.
        for (AdLoader cur = head; cur != null; cur = cur.getNextLoader()) {
            if (cur != loader) {
                continue;
            }
            AdLoader prev = cur.getPrevLoader();
            AdLoader next = cur.getNextLoader();
            if (prev != null) {
                prev.setNextLoader(next);
            } else {
                setHead(next);
            }
            if (next != null) {
                next.setPrevLoader(prev);
            }
            cur.setNextLoader(null);
            cur.setPrevLoader(null);
            return;
        }
    }

    public void removeAdLoader(AdLoader loader, boolean destroy) {
        // The loader is destroyed when asked, even if it was not in this chain.
        removeLoader(loader);
        if (destroy) {
            loader.destroy();
        }
    }

    public void setNextGroup(AdGroupBase nextGroup) {
        this.nextGroup = nextGroup;
    }

    public void load() {
        startLoad();
    }

    public void startLoad() {
        startLoading();
    }

    public void startLoading() {
        // An empty tier finishes at once and passes straight to the next tier without arming a
        // timer.
        if (head == null) {
            finished = true;
            loadNextLayer();
            return;
        }
        // The timer is armed before any loader starts, so a loader that fills or fails
        // synchronously inside load() can still cancel it.
        timeoutHandler.postDelayed(this::onTierTimeout, loadTimeout);
        for (AdLoader loader = head; loader != null; loader = loader.getNextLoader()) {
            loader.load();
        }
    }

    /** Loads the next tier, or tells the listener that every tier failed. */
    public void loadNextLayer() {
        // Starts only the next tier, which chains on by itself, so a failure walks the list one
        // tier at a time.
        if (nextGroup != null) {
            nextGroup.startLoad();
        } else if (listener != null) {
            // Reached only on the last tier; the failure message is posted to the main thread.
            MainThreadExecutor.runOnMain(() -> listener.onAdFailed("所有广告源加载失败"));
        }
    }

    private void onTierFilled(AdLoader loader) {
        // Only the first fill before finish or timeout becomes the tier's ad. Later fills are not
        // selected here.
        if (finished || timeout) {
            return;
        }
        finished = true;
        succeedLoader = loader;
        // Cancels the pending timeout so the next tier does not start after the ad has arrived.
        timeoutHandler.removeCallbacksAndMessages(null);
        if (listener != null) {
            MainThreadExecutor.runOnMain(listener::onAdLoaded);
        }
    }

    private void onTierLoaderFailed() {
        // Waits until every loader reports loadFinished. With three loaders, the first two
        // failures return here and the third moves on to the next tier, unless one of them filled
        // first.
        if (finished || timeout || !isLayerFull()) {
            return;
        }
        finished = true;
        timeoutHandler.removeCallbacksAndMessages(null);
        loadNextLayer();
    }

    private void onTierTimeout() {
        if (finished) {
            return;
        }
        // Runs on the main looper after loadTimeout ms. Setting timeout makes this tier ignore
        // results that are still arriving while the next tier starts.
        timeout = true;
        finished = true;
        loadNextLayer();
    }

    // ---- what the eCPM and bidding groups build on ----

    /** Every loader of the chain has finished loading. */
    public boolean isLayerFull() {
        // An empty chain counts as full.
        for (AdLoader loader = head; loader != null; loader = loader.getNextLoader()) {
            if (!loader.loadFinished) {
                return false;
            }
        }
        return true;
    }

    /** No loader is left in the chain (filled ones leave it for the pool). */
    public boolean isLoadersEmpty() {
        return head == null;
    }

    public boolean isEmpty() {
        return head == null;
    }

    /** Every bidding source of the chain has its result. */
    public boolean isGroupLoaded() {
        return isLayerFull();
    }

    /**
     * A filled loader may be handed out at once when no loader before it in the chain (a higher
     * priority) is still loading.
     */
    public boolean isReadyToCallback(AdLoader loader) {
        // Checks only the loaders ahead of the given one. A loader not in the chain makes every
        // loader count, and the check then equals isLayerFull.
        for (AdLoader cur = head; cur != null && cur != loader; cur = cur.getNextLoader()) {
            if (!cur.loadFinished) {
                return false;
            }
        }
        return true;
    }

    /** The load asks for filled ads to be pooled (more than one fill configured). */
    public boolean needsFill() {
        return configFillCount > 0;
    }

    /**
     * Writes both flags to the same value. Passing false reopens the tier, so later fills and
     * failures are handled again.
     */
    public void markFinished(boolean finished) {
        this.finished = finished;
        this.allLoadFinished = finished;
    }

    /** This tier and the later ones are done once every tier has finished or one has an ad. */
    public void checkFinish() {
        // Only sets finished; it neither starts the next tier nor calls the listener.
        if (!finished && isLayerFull()) {
            finished = true;
        }
    }

    public void onLoaderSuccess(AdLoader loader) {
        loadSuccess = true;
    }

    public AdLoader getCurrentLoader() {
        return succeedLoader;
    }

    public void setCurrentLoader(AdLoader loader) {
        succeedLoader = loader;
    }

    public void selectLoader(AdLoader loader) {
        setCurrentLoader(loader);
    }

    public void setFinalLoader(AdLoader loader) {
        setCurrentLoader(loader);
    }

    /**
     * Selects the loader, or with none the best one the worker's pools hold, bound to this worker
     * as a cached ad is; says if one is selected.
     */
    public boolean markSelected(AdLoader loader) {
        // A loader passed in is used as it is. Only a loader pulled from the cache is bound to
        // this worker, with the parameter's worker params, session and listener. Without a
        // parameter, a cached loader is still selected but left unbound.
        AdLoader selected = loader != null ? loader : pickCacheLoader(true);
        if (selected != null && loader == null && parameter != null) {
            selected.bindToWorker(null, adWorker, parameter.getAdWorkerParams(), sessionId, listener);
        }
        if (selected != null) {
            selectLoader(selected);
        }
        return selected != null;
    }

    public void setLoadingFinished(boolean loadingFinished) {
        this.loadingFinished = loadingFinished;
    }

    /** The best ad the worker's cache pools hold for its position (taken when remove). */
    public AdLoader pickCacheLoader(boolean remove) {
        // Always passes true as the first argument; remove decides whether the pool gives the
        // loader up.
        return adWorker != null ? adWorker.pickCacheLoader(true, remove) : null;
    }

    public AdLoader loadFromCache(boolean remove) {
        return pickCacheLoader(remove);
    }

    /** Keeps a filled loader in the worker's pool under key; releaseUnit moves it to the app's pools. */
    public void putLoader(String key, AdLoader loader) {
        if (adWorker != null) {
            adWorker.putLoader(key, loader);
        }
    }

    public void addToPool(String key, AdLoader loader) {
        putLoader(key, loader);
    }

    public void addToCachePool(AdLoader loader) {
        // Stored under groupCode, which the constructor sets to the unit code.
        putLoader(groupCode, loader);
    }

    /** Takes the best ad kept in the worker's pool under key. */
    public AdLoader getLoaderFromPool(String key, int retryCount) {
        // Passes null as the second argument; retryCount goes to the pool as it is.
        return adWorker != null ? adWorker.getPool().pollLoader(key, null, retryCount) : null;
    }

    /** The highest-eCPM loader that filled after its tier timed out, taken off the list. */
    public AdLoader pickTimeoutLoader(List<AdLoader> loaders) {
        // Only filled, unshown loaders qualify, and a tie keeps the earlier one because the
        // compare is strict: eCPMs 3, 5, 5 pick the first 5. With no candidate, remove(null)
        // leaves a list without null entries unchanged and null is returned.
        AdLoader best = null;
        for (AdLoader loader : loaders) {
            if (loader.loadSucceeded && !loader.hasShown()
                    && (best == null || loader.getEcpm() > best.getEcpm())) {
                best = loader;
            }
        }
        loaders.remove(best);
        return best;
    }

    /** With no current ad, the best one the worker's pools hold becomes current. */
    public void checkCachePool(AdLoader loader) {
        // A current ad is never replaced, and a loader passed in wins over the pool.
        if (getCurrentLoader() == null) {
            AdLoader cached = loader != null ? loader : pickCacheLoader(true);
            if (cached != null) {
                setCurrentLoader(cached);
            }
        }
    }

    public boolean hasWorker() {
        return adWorker != null;
    }

    public int getLayerIndex() {
        return level;
    }

    public String getPoolName() {
        return groupCode;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /** Observers of this group's results (the bidding group watching a waterfall). */
    public void addObserver(Observer observer) {
    }

    /** The ad this group (or a later one) has for showing. */
    public AdLoader getAdLoader(boolean fetch) {
        // fetch is not read; the result comes from this tier or from the first later tier that has
        // one.
        return getSucceedLoader();
    }

    public LoaderPair getResult() {
        // Only current is filled in.
        LoaderPair pair = new LoaderPair();
        pair.current = getSucceedLoader();
        return pair;
    }

    public LoaderPair getLoaderPair() {
        return getResult();
    }

    /** Reports this tier's unit request once it has an outcome. */
    public void uploadUnitRequest() {
        if (adWorker != null) {
            adWorker.reportUnit(unitCode);
        }
    }

    public void stopLoading() {
        // Cancels the pending timeout only. The loaders keep loading and finished is unchanged, so
        // a later result is still handled.
        timeoutHandler.removeCallbacksAndMessages(null);
    }

    public void uploadAdUnit() {
        uploadUnitRequest();
    }

    /** The loader whose ad is handed out next. */
    public AdLoader getNextFillLoader(boolean loadFromCache) {
        AdLoader loader = getSucceedLoader();
        // With no filled ad and loadFromCache true, the pool is peeked without removing anything.
        // A filled ad is returned whatever the flag.
        return loader != null || !loadFromCache ? loader : loadFromCache(false);
    }

    public void notifyGroupFilled(AdLoader loader) {
        // Neither sets finished nor cancels the timer.
        setCurrentLoader(loader);
        if (listener != null) {
            MainThreadExecutor.runOnMain(listener::onAdLoaded);
        }
    }

    public void finishFill() {
        finished = true;
    }

    /** The ad this tier or a later one filled, or null. */
    public AdLoader getSucceedLoader() {
        // Recurses down the tier chain, so the earliest tier that has an ad wins.
        if (succeedLoader != null) {
            return succeedLoader;
        }
        return nextGroup != null ? nextGroup.getSucceedLoader() : null;
    }

    /** A filled ad not shown yet is waiting. */
    public boolean isReady() {
        AdLoader loader = getSucceedLoader();
        return loader != null && loader.isAdReady() && !loader.hasShown();
    }

    public boolean containsLoader(AdLoader target) {
        for (AdLoader loader = head; loader != null; loader = loader.getNextLoader()) {
            if (loader == target) {
                return true;
            }
        }
        // Identity search over this chain first, then over each later tier.
        return nextGroup != null && nextGroup.containsLoader(target);
    }

    public void show(Activity activity, int orientation) {
        AdLoader loader = getSucceedLoader();
        if (loader == null) {
            if (listener != null) {
                // Error 701 with a no-fill message goes to the listener synchronously, not posted
                // to the main thread as the load callbacks are.
                listener.onAdShowFailed(new AdError(701, "没有广告填充"));
            }
            return;
        }
        loader.show(activity, orientation, loader.isCache());
    }

    /** Stops this tier and the later ones; loaders that filled nothing for them are destroyed. */
    public void release() {
        timeoutHandler.removeCallbacksAndMessages(null);
        for (AdLoader loader = head; loader != null; loader = loader.getNextLoader()) {
            // Filled loaders and the current one are kept; only the rest are destroyed, and their
            // links stay in place.
            if (loader != succeedLoader && !loader.loadSucceeded) {
                loader.destroy();
            }
        }
        if (nextGroup != null) {
            nextGroup.release();
        }
    }

    public void destroy() {
        destroyed = true;
        release();
    }

    public AdGroupBase getNext() {
        return nextGroup;
    }

    public AdGroupBase getNextGroup() {
        return nextGroup;
    }

    public AdWorker getAdWorker() {
        return adWorker;
    }

    public String getSessionId() {
        return sessionId;
    }

    /** The position this group loads for. */
    public String getAdId() {
        return posId;
    }

    public long getTimeout() {
        return loadTimeout;
    }

    /** How many sources this tier loads at once. */
    public int getConcurrency() {
        int count = 0;
        for (AdLoader loader = head; loader != null; loader = loader.getNextLoader()) {
            count++;
        }
        return count;
    }

    public int getLevel() {
        return level;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isLoadFinished() {
        return finished;
    }

    public boolean isLoadDone() {
        return succeedLoader != null;
    }

    public boolean isTimeout() {
        return timeout;
    }

    /** The tier's ad came in after its timeout. */
    public boolean isTimeoutFill() {
        // onTierFilled never sets succeedLoader after a timeout, so for this to be true the loader
        // must come from setCurrentLoader or the methods that call it.
        return timeout && succeedLoader != null;
    }

    /** The tier's ad was taken from a cache pool rather than loaded by it. */
    public boolean isFilledFromCache() {
        // False when the tier has no ad.
        return succeedLoader != null && succeedLoader.isCache();
    }

    public boolean isChannelMode() {
        return false;
    }

    public boolean isBidding() {
        return false;
    }

    public AdLoader getLoadingLoader() {
        for (AdLoader loader = head; loader != null; loader = loader.getNextLoader()) {
            // Returns the first loading loader in chain order, or null.
            if (loader.isLoading()) {
                return loader;
            }
        }
        return null;
    }
}
