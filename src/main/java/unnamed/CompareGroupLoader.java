/*
 * Runs one bidding tier of ad loaders against a waterfall comparison group and hands a single
 * winner to the ad listener. Loader results arrive through onLoadSucceeded, onLoadFailed and
 * onAdLoaderSuccess and go to processLoaderResult, or to processBiddingResult when fillAllMode is
 * on. Waterfall progress arrives as LoaderEvent objects in update. Once results are in,
 * compareGroupEcpm or compareBiddingEcpm runs on the main thread. It picks the current loader, may
 * start an S2S fill guarded by delayed timeouts, checks the cache pool and posts the callback. The
 * callbackDispatched flag blocks a second delivery until onFillFinished clears it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * 竞价广告组加载器
 */
public abstract class CompareGroupLoader extends AdGroupBase implements Observer {
    public static final int VALID_VALUE = 1;
    public static final int INVALID_VALUE = -1;

    /**
     * 防止死循环的最大遍历次数
     */
    private static final int MAX_LOOP_COUNT = 25;

    /**
     * s2s竞胜
     */
    private boolean s2sWon;

    /**
     * The S2S loader chosen to fill after winning. compareGroupEcpm and compareBiddingEcpm set it,
     * processLoaderResult matches incoming results against it, and onS2sFallbackTimeout passes it
     * to onFillFinished.
     */
    private AdLoader s2sWinner;

    /**
     * s2s竞胜后拉填充超时
     */
    public boolean s2sTimedOut;

    /**
     * Bidding组是否已超时
     */
    public boolean biddingTimedOut;

    /**
     * 瀑布流（对比组）是否已有结果
     */
    public boolean waterfallDone;

    /**
     * 是否已回调出去
     */
    public boolean callbackDispatched;

    /**
     * 超时任务
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 单个代码位拉填充超时
     */
    public final Handler callbackHandler = new Handler(Looper.getMainLooper()) {
        // Handles the fill timeout that scheduleFillTimeout posts for one S2S loader. Marking the
        // entry TRUE lets isAllAdHasResult count that loader as done. It also makes
        // processBiddingResult treat a later successful fill as timed out and send it to the pool.
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Only message code 1 is handled, the code scheduleFillTimeout uses.
            // processBiddingResult cancels it with removeMessages(1, loader) when the fill answers
            // first.
            if (msg.what == 1) {
                AdLoader loader = (AdLoader) msg.obj;
                loaderResults.put(loader, true);
                Logger.d(tag, logTag + "S2S竞胜" + loader.getAdSource().getSourceType() + "广告位 " + loader.getPositionId() + "，获取广告源加载失败，失败原因：超时", debugLog);
            }
        }
    };

    /**
     * 拉填充状态：
     * null - 未开始拉填充、{@link Boolean#FALSE}（正在拉填充）、{@link Boolean#TRUE}（拉填充超时）
     */
    private final Map<AdLoader, Boolean> loaderResults = new HashMap<>();

    /**
     * 高价池强制拉填充的代码位
     */
    private AdLoader highPoolLoader;

    /**
     * 是否已通知源执行回调媒体
     */
    private boolean filled = false;
    /**
     * Set by onFillFinished after an S2S winner's fill fails or times out. compareGroupEcpm then
     * skips picking a new bidder, so it falls through to handleAllCompareFailed and the waterfall.
     * uploadAdUnit also stops waiting on the fill once it is set.
     */
    private boolean fillFinished;

    /**
     * Supplies the waterfall loader pair that compareGroupEcpm uses for an early win, and is
     * released together with this group.
     */
    public AdGroupBase parentGroup;
    /**
     * Set from the COMPARE_BIDDING_GROUP_ECPM_TYPE event. It stays null when the waterfall
     * reported no group. uploadAdUnit and uploadUnitIfReady read its load state.
     */
    public CompareGroup compareGroup;
    /**
     * A value of -1 means no waterfall tier has finished yet, and both early-win checks require a
     * value >= 0. Example: after an event with lowestEcpm 3.0, a bidding loader at 3.0 wins early
     * and one at 2.9 keeps waiting.
     */
    private double lowestWaterfallEcpm = -1.0;
    /**
     * Must be set through setRequestScheduler before startLoading, which calls canStartFill on it
     * right away.
     */
    private FillScheduler requestScheduler;
    public boolean fillAllEnabled = false;

    /**
     * The waterfall group's current loader, taken in onCompareGroupReady. It is the price the
     * bidding winner must match, and it becomes the current loader whenever bidding loses or has
     * nothing.
     */
    public AdLoader waterfallLoader;
    /**
     * 对比组是否没有可用广告
     */
    public boolean noCompareGroup;


    /**
     * All loader chain, pool and worker state used below comes from the base group built from
     * data.
     */
    public CompareGroupLoader(ParameterAdLoaderStratifyGroup data) {
        super(data);
    }

    /**
     * 通知分层回调
     */
    private void notifyLayeredCallback() {
        // Guard so that loss notices and the choice of winner happen only once per group.
        if (filled) {
            return;
        }
        Logger.i(tag, logTag + "分层开始通知源执行回调媒体");
        if (headLoader == null) {
            return;
        }
        // The winner is the S2S bid still to fill, else the ad already picked (a filled bid or the waterfall's).
        AdLoader loader = getNextLoaderS2s();
        // getNextLoaderS2s returns null unless needCompare is set, so the current loader is used
        // whenever no comparison is pending.
        if (loader == null) {
            loader = getCurrentLoader();
        }
        if (loader == null) {
            return;
        }
        // Walks the whole chain. Every bidding loader other than the winner gets notifyBidLoss
        // with the winner: S2S ones always, C2S ones only if they finished loading successfully.
        AdLoader highLoader = headLoader;
        while (highLoader != null) {
            //跳过竞胜代码位和非竞价代码位
            if (highLoader == loader || !highLoader.isBidding()) {
                highLoader = highLoader.getNextLoader();
                continue;
            }
            //通知竞败
            if (highLoader.isS2sBidding()) {
                highLoader.notifyBidLoss(loader);
            } else {
                if (highLoader.loadFinished && highLoader.loadSucceeded) {
                    highLoader.notifyBidLoss(loader);
                }
            }
            highLoader = highLoader.getNextLoader();
        }
        //设置竞胜代码位
        setLoadingFinished(false);
        // setLoadingFinished(false) is called first, then the winner is set current for the fill
        // lookups that follow.
        setCurrentLoader(loader);
        Logger.i(tag, logTag + "分层通知源执行回调媒体结束");
        filled = true;
    }

    /**
     * 从指定代码位开始通知竞败，并改用瀑布流代码位
     *
     * @param startLoader   - 开始通知的代码位
     * @param winner        - 竞胜代码位
     * @param deleteEnabled - 是否需要比价
     */
    private void discardLosingLoaders(AdLoader startLoader, AdLoader winner, boolean deleteEnabled) {
        // Unlike notifyLayeredCallback, nothing is skipped here. compareGroupEcpm passes the same
        // loader as start and winner, so the discarded loader itself also gets a loss notice.
        AdLoader loader = startLoader;
        while (loader != null) {
            if (!loader.isBidding()) {
                loader = loader.getNextLoader();
                continue;
            }
            if (loader.isS2sBidding()) {
                loader.notifyBidLoss(winner);
            } else {
                if (loader.loadFinished && loader.loadSucceeded) {
                    loader.notifyBidLoss(winner);
                }
            }
            loader = loader.getNextLoader();
        }
        setLoadingFinished(false);
        // With deleteEnabled false, needCompare is cleared. getNextFillLoader and getNextLoaderS2s
        // then return null, and any earlier S2S win flag is dropped.
        needCompare = deleteEnabled;
        s2sWon = false;
        // The waterfall loader is detached from its own parent group before it becomes this
        // group's current loader.
        if (waterfallLoader != null) {
            AdGroupBase parent = waterfallLoader.getParentGroup();
            if (parent != null) {
                callStack.append("call deleteAdLoader in compareCompareGroupECPM() 1; ");
                parent.removeAdLoader(waterfallLoader, false);
            }
            setCurrentLoader(waterfallLoader);
        }
    }

    /**
     * 找到当前分层中 ecpm 最高的可用代码位
     */
    private AdLoader findHighestEcpmLoader() {
        // Only loaders that pass isUsableLoader count, so an S2S loader with a successful price
        // counts even before its fill. Loaders with a null ecpmValue are skipped, and on ties the
        // earlier loader stays because the test is strict. Example: usable prices 2.0, null, 5.0,
        // 5.0 give the third loader.
        AdLoader loader = headLoader;
        if (loader == null) {
            return null;
        }
        AdLoader highLoader = null;
        while (loader != null) {
            if (isUsableLoader(loader)) {
                if (highLoader == null && loader.ecpmValue != null) {
                    highLoader = loader;
                } else {
                    if (loader.ecpmValue != null && loader.ecpmValue > highLoader.ecpmValue) {
                        highLoader = loader;
                    }
                }
            }
            loader = loader.getNextLoader();
        }
        // Returns null when the chain is empty or no usable loader has a price.
        return highLoader;
    }


    /**
     * 找到除指定代码位外 ecpm 最高的竞价代码位
     */
    private AdLoader findBestLoaderExcept(AdLoader winner) {
        // Picks the second-price candidate. The winner is left out. Any S2S bidder counts whatever
        // its load state, and so does any loader that finished successfully. Example: winner 6.0,
        // others S2S 4.0 and failed C2S 5.0 give the 4.0 loader.
        AdLoader loader = headLoader;
        if (loader == null) {
            return null;
        }
        AdLoader highLoader = null;
        while (loader != null) {
            if (loader != winner) {
                if (loader.isBidding() && loader.isS2sBidding()) {
                    if (highLoader == null && loader.ecpmValue != null) {
                        highLoader = loader;
                    } else {
                        if (loader.ecpmValue != null && loader.ecpmValue > highLoader.ecpmValue) {
                            highLoader = loader;
                        }
                    }

                }
                if (loader.loadFinished && loader.loadSucceeded) {
                    if (highLoader == null && loader.ecpmValue != null) {
                        highLoader = loader;
                    } else {
                        if (loader.ecpmValue != null && loader.ecpmValue > highLoader.ecpmValue) {
                            highLoader = loader;
                        }
                    }

                }
            }
            loader = loader.getNextLoader();
        }
        // A loader matching both branches is simply compared twice, which does not change the
        // result.
        return highLoader;
    }

    private void setLoaderFilled(AdLoader loader) {
        loader.setFilled(true);
    }

    /**
     * Posted after the S2S winner's own fill succeeds. It writes the winner's source, priority,
     * weight, cache flag and id to the worker log, then calls onAdLoaded.
     */
    private void dispatchFilledCallback() {
        if (adWorker != null) {
            AdLoader loader = getCurrentLoader();
            if (loader != null) {
                adWorker.appendLog("广告源：" + loader.getAdSource().getSourceType());
                adWorker.appendLog("策略中的优先级：" + loader.getPriority());
                adWorker.appendLog("优先级中的权重：" + loader.getWeight());
                adWorker.appendLog("是否从缓存获取：" + adWorker.hasFilledAd());
                adWorker.appendLog("广告源ID：" + loader.getPositionId());
            }
        }
        if (adListener != null) {
            AdLoader loader = getCurrentLoader();
            String posId = "";
            if (loader != null) {
                posId = loader.getPositionId();
            }
            Logger.d(tag, logTag + "回调有填充[" + posId + "]，触发监听", debugLog);
            adListener.onAdLoaded();
        }
    }

    /**
     * s2s竞胜，获取广告源加载失败
     */
    private void onS2sWinnerTimeout(AdLoader winner) {
        // Posted with the high-pool loader when its forced fill starts. If the loader is still
        // recorded as highPoolLoader, only a log is written and no state changes. A successful
        // fill clears all mainHandler callbacks before this can run.
        if (winner == highPoolLoader) {
            Logger.d(tag, logTag + "高价池Bidding 竟价失败，但高于阈值，强制拉填充超时", debugLog);
            return;
        }
        // Marking the S2S timeout lets compareGroupEcpm run without waiting for the group.
        // onFillFinished then drops the winner and restarts the comparison.
        s2sTimedOut = true;
        Logger.d(tag, logTag + "S2S竞胜广告位，获取广告源加载失败，失败原因：超时", debugLog);
        onFillFinished(winner);
    }

    /**
     * s2s竞胜拉填充超时兜底
     */
    private void onS2sFallbackTimeout() {
        // Posted when the S2S winner's fill starts. A fill result that arrives first clears every
        // mainHandler callback in processLoaderResult, which cancels this one.
        s2sTimedOut = true;
        Logger.d(tag, logTag + "S2S竞胜广告位，获取广告源加载失败，失败原因：超时", debugLog);
        // Setting s2sTimedOut first makes processLoaderResult park a late success of this winner
        // in deferredLoaders instead of delivering it.
        onFillFinished(s2sWinner);

    }

    /**
     * Posted at the end of compareGroupEcpm once callbackDispatched is set. It logs the winner to
     * the worker and calls onAdLoaded if a listener exists, even when no current loader was found.
     */
    private void dispatchFilledCallbackB() {
        AdLoader loader = getCurrentLoader();
        AdWorker adWorker = this.adWorker;
        if (adWorker != null && loader != null) {
            adWorker.appendLog("广告源：" + loader.getAdSource().getSourceType());
            this.adWorker.appendLog("策略中的优先级：" + loader.getPriority());
            this.adWorker.appendLog("优先级中的权重：" + loader.getWeight());
            this.adWorker.appendLog("是否从缓存获取：" + this.adWorker.hasFilledAd());
            this.adWorker.appendLog("广告源ID：" + loader.getPositionId());
        }
        String posId = "";
        if (loader != null) {
            posId = loader.getPositionId();
        }
        Logger.d(tag, logTag + "回调有填充[" + posId + "]，触发监听", debugLog);
        if (this.adListener != null) {
            this.adListener.onAdLoaded();
        }
    }

    /**
     * 广告组内竞胜后，竞价组与瀑布流进行比价
     */
    private void compareGroupEcpm() {
        // Entry of the comparison for the default mode. After a callback has been sent, it only
        // returns the unused waterfall loader to its parent's pool. Otherwise it picks the best
        // bidder, compares it with the waterfall, sets the current loader, and either starts an
        // S2S fill or posts the loaded callback.
        if (callbackDispatched) { // 已经回调过填充了，不再回调第二次
            // The waterfall loader goes back to its parent pool only if it was not the ad already
            // handed out. The worker unit is then released so the pool is refreshed.
            if (waterfallLoader != null) {
                AdLoader loader = getCurrentLoader();
                if (loader != null && loader == waterfallLoader) {
                    return;
                }
                if (waterfallLoader.getParentGroup() != null) {
                    // 将瀑布流代码位放回池中并刷新
                    waterfallLoader.getParentGroup().addToPool(vAdPosId, waterfallLoader);
                    if (waterfallLoader.getAdWorker() != null) {
                        waterfallLoader.getAdWorker().releaseUnit(vAdPosId);
                    }
                }
            }
            return;
        }
        // Proceeds when all bidding loaders are loaded, bidding has timed out, or an S2S fill has
        // timed out. In any other case a later result calls back in.
        if (!biddingTimedOut && !s2sTimedOut && !isGroupLoaded()) {
            Logger.d(tag, logTag + "竞价广告组所有源还未全部加载", debugLog);
            return;
        }
        Logger.i(tag, logTag + "开始获取当前分层最高的ecpm代码位");
        //获取当前分层最高的ecpm代码位
        AdLoader adLoader = null;
        // After a failed S2S fill, no new bidder is picked. adLoader stays null and the waterfall
        // is used through handleAllCompareFailed.
        if (!fillFinished) {
            adLoader = findHighestEcpmLoader();
        }


        if (adLoader == null) {
            Logger.i(tag, logTag + "当前分层ecpm最高代码位为 null");
        } else {
            Logger.i(tag, logTag + "当前分层ecpm最高的代码位 " + adLoader.getPositionId() + "，ecpm " + adLoader.getEcpm());
        }

        // 瀑布流源比价成功的提前竞胜
        boolean compareSuccess = false;
        AdLoader waterfallTopLoader = null;
        // While the waterfall is unfinished, bidding can win early against parentGroup's loader
        // pair: current is the best finished waterfall source and next is the one after it.
        // Example: bid 4.0 against current 3.0 wins. Current 5.0 that failed to load is skipped,
        // and next 2.5 is beaten. With no next, bidding wins with no waterfall rival.
        if (!waterfallDone) {
            Logger.d(tag, logTag + "瀑布流还未有所有代码位填充完回调", debugLog);
            if (adLoader != null && parentGroup != null) {
                LoaderPair pair = parentGroup.getLoaderPair();
                AdLoader firstWaterfallLoader = pair.current;
                AdLoader secondWaterFallLoader = pair.next;
                double bidEcpm = adLoader.getCompareEcpm();
                if (firstWaterfallLoader != null) {
                    double waterfallEcpm = firstWaterfallLoader.getCompareEcpm();
                    Logger.i(tag, logTag + "当前瀑布流已完成加载最高源 " + firstWaterfallLoader.getPositionId() + "，ecpm " + waterfallEcpm);
                    // 比价成功，Bidding提前竞胜
                    if (bidEcpm >= waterfallEcpm) {
                        Logger.i(tag, logTag + " 竞价组广告源ECPM价值 大于或等于 瀑布流已完成加载最高源ecpm");
                        compareSuccess = true;
                        waterfallTopLoader = firstWaterfallLoader;
                    } else if (!firstWaterfallLoader.loadSucceeded) { // 瀑布流最高源未填充成功时，和下一个源比
                        if (secondWaterFallLoader == null) {
                            Logger.i(tag, logTag + " 瀑布流已完成加载最高源ecpm无下个源ecpm");
                            compareSuccess = true;
                        } else {
                            double secondEcpm = secondWaterFallLoader.getCompareEcpm();
                            Logger.i(tag, logTag + "瀑布流已完成加载最高源ecpm下个源ecpm " + secondWaterFallLoader.getPositionId() + "，ecpm " + secondEcpm);
                            if (bidEcpm >= secondEcpm) {
                                Logger.i(tag, logTag + "竞价组广告源ECPM价值 大于或等于 瀑布流已加载最高源ecpm下个源ecpm");
                                compareSuccess = true;
                                waterfallTopLoader = secondWaterFallLoader;
                            }
                        }
                    }
                } else {
                    if (secondWaterFallLoader != null) {
                        double secondEcpm = secondWaterFallLoader.getCompareEcpm();
                        Logger.i(tag, logTag + "瀑布流首个源ecpm " + secondWaterFallLoader.getPositionId() + "，ecpm " + secondEcpm);
                        if (bidEcpm >= secondEcpm) {
                            Logger.i(tag, logTag + "竞价组广告源ECPM价值 大于或等于 瀑布流首个源ecpm");
                            compareSuccess = true;
                            waterfallTopLoader = secondWaterFallLoader;
                        }
                    }
                }
            }
            // 不继续往下执行竞价组逻辑
            if (!compareSuccess) {
                // Waits for the waterfall. The same path runs again on the next waterfall event or
                // bidding result.
                return;
            }
        }

        if (adLoader != null) {
            Logger.d(tag, logTag + "竞价广告组加载成功", debugLog);
            boolean enableEcpm = true;
            // In high-pool mode a winner priced below the server limit is treated as lost.
            // Example: limit 3.0 and bid 2.0 means the bid is discarded, the waterfall becomes
            // current, and with no compare group handleNoFillResult ends the request.
            boolean isFillHighPool = adWorker.isFillHighEcpm();
            // 获取高价池的阈值
            Double bidLimitEcpm = adWorker.getBidLimitEcpm();
            if (isFillHighPool) {
                if (bidLimitEcpm != null && adLoader.getEcpm() < bidLimitEcpm) {//服务端配置的阈值
                    enableEcpm = false;
                    Logger.w(tag, logTag + "竞价广告组-高价池bidding " + adLoader.loaderTag + " ecpm 比阈值 " + adWorker.getBidLimitEcpm() + " 低，当作失败并丢弃");
                    // Losses go out and needCompare is cleared. When handleAllCompareFailed
                    // returns false, enableEcpm stays false and the waterfall loader set current
                    // there goes on to notifyLayeredCallback.
                    discardLosingLoaders(adLoader, adLoader, false);

                    if (handleAllCompareFailed()) {
                        return;
                    }
                } else {
                    Logger.d(tag, logTag + "竞价广告组-高价池bidding ECPM价值大于阈值：" + adWorker.getBidLimitEcpm(), debugLog);
                    enableEcpm = true;
                }
            }
            if (enableEcpm) {
                // Reaching this line without an early win means waterfallDone must be true,
                // because the block above returns otherwise. So the full comparison runs only when
                // the waterfall produced a loader.
                if (!compareSuccess && (!waterfallDone || !noCompareGroup)) {
                    Logger.d(tag, logTag + "开始对比ECPM -> 竞价组广告源ECPM：" + adLoader.getEcpm() + ",瀑布流广告源ECPM：" + waterfallLoader.getEcpm(), debugLog);
                    // A tie goes to the bidding loader.
                    if (adLoader.getEcpm() >= waterfallLoader.getEcpm()) {
                        Logger.d(tag, logTag + "竞价组广告源ECPM价值大于或等于瀑布流广告源", debugLog);
                        AdLoader bestLoader = findBestLoaderExcept(adLoader);
                        // The second price is the best other bidder when it beats the waterfall,
                        // or else the waterfall. Example: winner 6.0, best other 4.0 and waterfall
                        // 3.0 give 4.0. With a best other of 2.0, the waterfall at 3.0 is used.
                        AdLoader nextLoader = (bestLoader != null && bestLoader.getEcpm() > waterfallLoader.getEcpm()) ? bestLoader : waterfallLoader;
                        adLoader.setSecondPriceLoader(nextLoader);
                        if (adLoader.isBidding() && adLoader.isS2sBidding()) {
                            s2sWon = true;
                        }
                        setCurrentLoader(adLoader);
                    } else {
                        Logger.d(tag, logTag + "竞价组广告源ECPM价值小于瀑布流广告源", debugLog);
                        // Bidding lost. needCompare stays set so the fill lookups still consult
                        // the chain.
                        needCompare = true;
                        // A losing high-pool bidder priced at or above the limit is kept outside
                        // this tier. An S2S loader not yet loaded gets a forced fill watched by
                        // onS2sWinnerTimeout. A C2S loader that already loaded goes straight into
                        // both pools.
                        if (adWorker.isFillHighEcpm() && adWorker.getBidLimitEcpm() != null && adLoader.getCompareEcpm() >= adWorker.getBidLimitEcpm()) {
                            Logger.d(tag, logTag + "竞价组广告源ECPM价值大于阈值：" + adWorker.getBidLimitEcpm(), debugLog);
                            callStack.append("call deleteAdLoader in compareCompareGroupECPM() 2; ");
                            removeAdLoader(adLoader, false);
                            adLoader.setSecondPriceLoader(null);
                            if (adLoader.isS2sBidding()) {
                                if (!adLoader.loadSucceeded) {
                                    callbackDispatched = true;
                                    highPoolLoader = adLoader;
                                    AdLoader timeoutLoader = adLoader;
                                    // 高价池强制拉填充超时处理
                                    mainHandler.postDelayed(() -> onS2sWinnerTimeout(timeoutLoader), timeoutMs);
                                    ((BaseAdAdapter) adLoader).startFill();
                                }
                            } else {
                                if (adLoader.loadSucceeded) {
                                    Logger.d(tag, logTag + "C2S竞胜广告位，直接添加到缓存池", debugLog);
                                    addToPool(vAdPosId, adLoader);
                                    addToCachePool(adLoader);
                                }
                            }

                        }
                        if (waterfallLoader != null) {
                            AdGroupBase parent = waterfallLoader.getParentGroup();
                            if (parent != null) {
                                callStack.append("call deleteAdLoader in compareCompareGroupECPM() 3; ");
                                parent.removeAdLoader(waterfallLoader, false);
                            }
                        }
                        // The waterfall loader becomes current after being detached from its
                        // parent group.
                        setCurrentLoader(waterfallLoader);
                    }
                } else {
                    if (compareSuccess) {
                        Logger.d(tag, logTag + "竞价广告组比价成功", debugLog);
                    }
                    if (waterfallDone && noCompareGroup) {
                        Logger.d(tag, logTag + "对比广告组加载失败", debugLog);
                    }
                    // After an early win or with no compare group, the second price is the best
                    // other bidder. It is replaced by the waterfall top source only if that source
                    // finished loading successfully and is strictly pricier.
                    AdLoader bestLoader = findBestLoaderExcept(adLoader);
                    AdLoader nextLoader = bestLoader;
                    if (waterfallTopLoader != null && waterfallTopLoader.loadFinished && waterfallTopLoader.loadSucceeded) {
                        if (bestLoader == null || waterfallTopLoader.getEcpm() > bestLoader.getEcpm()) {
                            nextLoader = waterfallTopLoader;
                        }
                    }
                    adLoader.setSecondPriceLoader(nextLoader);
                    if (adLoader.isBidding() && adLoader.isS2sBidding()) {
                        s2sWon = true;
                    }
                    setCurrentLoader(adLoader);
                }
            }
        } else {
            // 竞价组没拿到任何源，直接使用瀑布流
            if (handleAllCompareFailed()) {
                return;
            }
        }
        // Losses go out and the winner is fixed before any S2S fill starts.
        notifyLayeredCallback();

        // S2S是否竞胜
        if (s2sWon) {
            // 判断是否需要拉填充
            Logger.d(tag, logTag + "S2S竞胜广告位，开始检查拉填充", debugLog);
            // Null when needCompare is cleared. In that case no fill is reported and the warning
            // below is logged.
            AdLoader loader = getNextLoaderS2s();
            if (loader == null) {
                if (!needCompare) {
                    Logger.w(tag, logTag + "S2S竞胜广告位，超时不去请求填充");
                }
            } else {
                // 上报填充
                loader.reportFill();
            }
            // An S2S winner without an ad must fetch one first. callbackDispatched blocks repeat
            // comparisons, the fallback timeout is posted, and the method returns. Delivery then
            // happens in processLoaderResult or, on failure, through onFillFinished.
            if (loader instanceof BaseAdAdapter && loader.isBidding() && loader.isS2sBidding() && !loader.loadSucceeded) {
                Logger.d(tag, logTag + "S2S竞胜广告位，开始真正拉填充", debugLog);
                s2sWinner = loader;
                callbackDispatched = true;

                mainHandler.postDelayed(this::onS2sFallbackTimeout, timeoutMs);

                ((BaseAdAdapter) s2sWinner).startFill();
                s2sWinner.getStatistics().setFillStartTime(SystemClock.uptimeMillis());

                return;
            }
        }

        // The winner already has an ad. A bidding or multi-stage winner is settled against the
        // waterfall loader, fill and unit are reported, and the callback follows.
        AdLoader curLoader = getCurrentLoader();
        if (curLoader != null) {
            if (curLoader.isBidding() || curLoader.isMultiStage()) {
                onLoaderSettled(curLoader, waterfallLoader);
            }
            // 上报填充
            curLoader.reportFill();
        }
        uploadAdUnit();
        String loaderInfo = "";
        if (curLoader != null) {
            loaderInfo = "广告[" + curLoader.getAdName() + ", " + curLoader.getPositionId() + ", " + curLoader.getEcpm() + "]";
        }
        Logger.d(tag, logTag + "实时请求竟胜" + loaderInfo, debugLog);

        Logger.d(tag, logTag + "开始检查缓存池是否有更高价的缓存", debugLog);
        // 在进行回调之前，先检测一下缓存池是不是有更高价的缓存
        checkCachePool(curLoader);
        // Read again because checkCachePool can replace the current loader with a pricier cached
        // ad.
        curLoader = getCurrentLoader();
        loaderInfo = "";
        if (curLoader != null) {
            loaderInfo = "广告[" + curLoader.getAdName() + ", " + curLoader.getPositionId() + ", " + curLoader.getEcpm() + "]";
        }
        Logger.d(tag, logTag + "回调有填充, " + loaderInfo, debugLog);
        MainThreadExecutor.post(this::dispatchFilledCallbackB);
        // Set right after posting, not inside the posted task, so calls that arrive in between
        // already return early.
        callbackDispatched = true;
        if (adWorker != null) {
            adWorker.releaseUnit(vAdPosId);
        }
    }

    /**
     * Bid 比较 ecpm
     */
    private void compareBiddingEcpm() {
        // The default-mode counterpart of this branch also returns the unused waterfall loader to
        // its pool. This one only releases the unit.
        if (callbackDispatched) {
            Logger.i(tag, logTag + "之前已回调出去过了，这里直接返回并刷新临时池");
            if (getAdWorker() != null) {
                getAdWorker().releaseUnit(vAdPosId);
            }
            return;
        }
        // Unlike compareGroupEcpm, an S2S fill timeout alone does not let this method go on.
        if (!biddingTimedOut && !isGroupLoaded()) {
            Logger.d(tag, logTag + "竞价广告组所有源还未全部拿到价格，等待竟价组继续执行", debugLog);
            return;
        }
        Logger.i(tag, logTag + "开始获取当前分层最高的ecpm代码位");
        // Two picks are made. The first counts S2S loaders that only hold a price, and the second,
        // bidLoader, counts only successfully loaded ones. The second is the one that can win.
        AdLoader highestEcpmLoader = findHighestEcpmLoader();
        AdLoader bidLoader = findHighestBiddingLoader();
        if (bidLoader == null) {
            Logger.i(tag, logTag + "当前分层ecpm最高代码位为 null");
        } else {
            Logger.i(tag, logTag + "当前分层ecpm最高的代码位 " + bidLoader.getPositionId() + "，ecpm " + bidLoader.getEcpm());
        }

        boolean waterfallSuccess = false;
        boolean bidSuccess = false;
        // While the waterfall is unfinished, bidding wins early only against lowestWaterfallEcpm
        // from COMPARE_GROUP_LOAD_NEXT. Example: lowest 3.0 and bid 3.0 win, while the initial -1
        // always waits.
        if (!waterfallDone) {
            Logger.d(this.tag, logTag + "瀑布流还没有结果，开始检查Bidding组是否可以提前竟胜");
            if (lowestWaterfallEcpm >= 0 && bidLoader != null) {
                double bidEcpm = bidLoader.getEcpm();
                bidSuccess = bidEcpm >= lowestWaterfallEcpm;
                if (bidSuccess) {
                    Logger.i(tag, logTag + "Bidding广告Ecpm[" + bidEcpm + "] 大于上一层瀑布流的最低Ecpm[" + lowestWaterfallEcpm + "]，Bidding提前竟胜");
                }
            }
            if (!bidSuccess) {
                Logger.d(this.tag, logTag + " 瀑布流还没有结果，Bidding组也不能提前竟胜，那么需要继续等待瀑布流出结果");
                return;
            }
        } else {
            // Once the waterfall is done, it wins early only if its compare price is strictly
            // above every usable bidder's price, including S2S bidders that have only a price.
            waterfallSuccess = highestEcpmLoader != null && !noCompareGroup && waterfallLoader.getCompareEcpm() > highestEcpmLoader.getEcpm();
            if (waterfallSuccess) {
                Logger.d(tag, logTag + "瀑布流价格[" + waterfallLoader.getCompareEcpm() + "]大于Bidding整组的价格[" + highestEcpmLoader.getEcpm() + "]，直接提前竟胜", debugLog);
            } else if (highestEcpmLoader == null) {
                Logger.d(this.tag, logTag + " Bidding组还没有拿完价格，瀑布流不能提前竟胜，需要继续等待Bidding组出结果");
            }
        }
        if (waterfallSuccess) {
            Logger.d(tag, logTag + "瀑布流价格[" + waterfallLoader.getCompareEcpm() + "]大于Bidding整组的价格[" + highestEcpmLoader.getEcpm() + "]，直接提前竟胜", debugLog);
            // needCompare stays set so the fill lookups still consult the chain after the
            // waterfall takes over.
            needCompare = true;
            AdGroupBase parent = waterfallLoader.getParentGroup();
            if (parent != null) {
                callStack.append("call deleteAdLoader in compareCompareGroupECPM_B() 1; ");
                parent.removeAdLoader(waterfallLoader, false);
            }
            setCurrentLoader(waterfallLoader);
        } else if (bidSuccess) {
            if (bidLoader.isBidding() && bidLoader.isS2sBidding()) {
                s2sWon = true;
            }
            setCurrentLoader(bidLoader);
        } else {
            // Without an early win, it waits until every loader has a result or bidding has timed
            // out.
            if (!isAllAdHasResult() && !biddingTimedOut) {
                Logger.d(tag, logTag + "竞价广告组所有源还未全部拿到价格，等待竟价组继续执行", debugLog);
                return;
            }
            if (bidLoader != null) {
                Logger.d(tag, logTag + "竞价广告组加载成功", debugLog);
                // With no waterfall loader, the best loaded bidder wins without a comparison.
                if (waterfallDone && noCompareGroup) {  // 对比组没有广告，不用进行比价
                    Logger.d(tag, logTag + "对比广告组加载失败", debugLog);
                    if (bidLoader.isBidding() && bidLoader.isS2sBidding()) {
                        s2sWon = true;
                    }
                    setCurrentLoader(bidLoader);
                } else {
                    Logger.d(tag, logTag + "开始对比ECPM -> 竞价组广告源ECPM：" + bidLoader.getEcpm() + ",瀑布流广告源ECPM：" + waterfallLoader.getEcpm(), debugLog);
                    // A tie again goes to the bidding loader.
                    if (bidLoader.getEcpm() >= waterfallLoader.getEcpm()) {
                        Logger.d(tag, logTag + "竞价组广告源ECPM价值大于或等于瀑布流广告源", debugLog);
                        if (bidLoader.isBidding() && bidLoader.isS2sBidding()) {
                            s2sWon = true;
                        }
                        setCurrentLoader(bidLoader);
                    } else {
                        Logger.d(tag, logTag + "竞价组广告源ECPM价值小于瀑布流广告源", debugLog);
                        needCompare = true;

                        if (waterfallLoader != null) {
                            AdGroupBase parent = waterfallLoader.getParentGroup();
                            if (parent != null) {
                                callStack.append("call deleteAdLoader in compareCompareGroupECPM_B() 2; ");
                                parent.removeAdLoader(waterfallLoader, false);
                            }
                        }
                        setCurrentLoader(waterfallLoader);
                    }
                }
            } else {
                // No loaded bidder. The waterfall is used, or the request ends with no fill when
                // there is no compare group.
                if (handleAllCompareFailed()) {
                    return;
                }
            }
        }

        // No fill is started here. needCompare is reset from whether any loaded bidder exists, and
        // the S2S loader returned by getNextLoaderS2s is only recorded as s2sWinner.
        if (s2sWon) {
            AdLoader biddingLoader = findHighestBiddingLoader();
            needCompare = biddingLoader != null;
            AdLoader loader = getNextLoaderS2s();
            if (loader instanceof BaseAdAdapter && loader.isBidding() && loader.isS2sBidding()) {
                s2sWinner = loader;
            }
        }

        // Delivers whatever loader is now current.
        completeRealtimeRequest();
    }

    /**
     * Posted by handleNoFillResult when the shared or fallback pool supplied an ad.
     */
    private void notifyFilledLoader(AdLoader loader) {
        Logger.d(tag, logTag + "回调有填充[" + loader.getPositionId() + "]，触发监听", debugLog);
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    /**
     * Posted by handleNoFillResult when neither a live loader nor a pooled ad exists. It sends
     * onAdFailed with a fixed message.
     */
    private void notifyAllFailed() {
        if (adWorker != null) {
            adWorker.appendLog("瀑布流所有广告组加载失败");
        }
        // 回调无填充给用户
        Logger.d(tag, logTag + "回调无填充，触发监听", debugLog);
        if (adListener != null) {
            adListener.onAdFailed("瀑布流所有广告组加载失败");
        }
    }


    /**
     * Posted by completeRealtimeRequest. Unlike the other delivery paths, it calls
     * notifyGroupFilled with the winner before onAdLoaded.
     */
    private void notifyFilledCallbackC() {
        AdLoader highestLoader = getCurrentLoader();
        if (adWorker != null && highestLoader != null) {
            adWorker.appendLog("广告源：" + highestLoader.getAdSource().getSourceType());
            adWorker.appendLog("策略中的优先级：" + highestLoader.getPriority());
            adWorker.appendLog("优先级中的权重：" + highestLoader.getWeight());
            adWorker.appendLog("是否从缓存获取：" + adWorker.hasFilledAd());
            adWorker.appendLog("广告源ID：" + highestLoader.getPositionId());
        }

        String posId = "";
        if (highestLoader != null) {
            posId = highestLoader.getPositionId();
        }
        Logger.d(tag, logTag + "回调有填充[" + posId + "]，触发监听", debugLog);
        notifyGroupFilled(highestLoader);
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    /**
     * Runs on the main thread after update receives COMPARE_GROUP_LOAD_NEXT.
     */
    private void handleLoadNextEvent(LoaderEvent event) {
        onWaterfallLowestEcpm(event.lowestEcpm);
    }

    /**
     * Copies the waterfall group's log buffer into callStack between marker lines, only when the
     * group and its buffer exist.
     */
    private void appendCallStack(CompareGroup compareGroup) {
        StringBuffer subCallStack = null;
        if (compareGroup != null) {
            subCallStack = compareGroup.getLogBuffer();
        }
        if (subCallStack != null) {
            callStack.append("=====合并瀑布流调用栈=======");
            callStack.append(subCallStack);
            callStack.append("=====合并瀑布流调用栈===完成====");
        }

    }

    private void onWaterfallLowestEcpm(double lowestEcpm) {
        // 记录瀑布流上一层的最低Ecpm，Bidding组最高Ecpm不低于它时可以提前竟胜
        lowestWaterfallEcpm = lowestEcpm;

        // The price is kept even after delivery, but no further decision is made here.
        if (callbackDispatched) {
            Logger.d(tag, logTag + "瀑布流上一层加载完，最低Ecpm[" + lowestEcpm + "]，之前已回调出去了，不需要再关心竟价");
            return;
        }

        // After a bidding timeout, only the waterfall decides, so no early win is tried.
        if (biddingTimedOut) {
            Logger.d(tag, logTag + "瀑布流上一层加载完，最低Ecpm[" + lowestEcpm + "]，但Bidding组已超时，继续等待瀑布流出结果");
            return;
        }
        // All bidding loaders need a result, counting S2S fill timeouts, before the best loaded
        // one is compared.
        if (!isAllAdHasResult()) {
            Logger.d(tag, logTag + "瀑布流上一层加载完，最低Ecpm[" + lowestEcpm + "]，但Bidding组还没填充完，继续等待Bidding组出结果");
            return;
        }
        AdLoader maxLoader = findHighestBiddingLoader();
        if (maxLoader != null) {
            // Example: lowestEcpm 3.0 and best loaded bid 3.2 win at once. A negative lowestEcpm
            // never allows the win.
            if (maxLoader.getEcpm() >= lowestEcpm && lowestEcpm >= 0) {
                Logger.d(tag, logTag + "瀑布流上一层加载完，最低Ecpm[" + lowestEcpm + "]，Bidding组已填充的最高Ecpm[" + maxLoader.getEcpm() + "]，Bidding组提前竟胜");
                setCurrentLoader(maxLoader);
                completeRealtimeRequest();
            } else {
                Logger.d(tag, logTag + "瀑布流上一层加载完，最低Ecpm[" + lowestEcpm + "]，Bidding组已填充的最高Ecpm[" + maxLoader.getEcpm() + "]，Bidding组[无法]提前竟胜，继续等待瀑布流");
            }
        } else {
            Logger.d(tag, logTag + "瀑布流上一层加载完，最低Ecpm[" + lowestEcpm + "]，Bidding组[无]已填充的广告，Bidding组[无法]提前竟胜，继续等待瀑布流");
        }

    }

    /**
     * 完成实时请求，回调结果给用户
     */
    private void completeRealtimeRequest() {
        // Shared delivery for compareBiddingEcpm and the early win in onWaterfallLowestEcpm.
        // Unlike compareGroupEcpm, the unit is uploaded before the cache pool check.
        AdLoader currentLoader = getCurrentLoader();
        if (currentLoader != null) {
            if (currentLoader.isBidding() || currentLoader.isMultiStage()) {
                onLoaderSettled(currentLoader, waterfallLoader);
            }
            // 上报填充
            currentLoader.reportFill();
        }

        String loaderInfo = "";
        if (currentLoader != null) {
            loaderInfo = "广告[" + currentLoader.getAdName() + ", " + currentLoader.getPositionId() + ", " + currentLoader.getEcpm() + "]";
        }
        Logger.d(tag, logTag + "实时请求竟胜" + loaderInfo, debugLog);
        Logger.d(tag, logTag + "开始检查缓存池是否有更高价的缓存", debugLog);
        // Unit上报
        uploadAdUnit();
        // 在进行回调之前，先检测一下缓存池是不是有更高价的缓存
        checkCachePool(currentLoader);
        // Read again because checkCachePool can replace the current loader.
        currentLoader = getCurrentLoader();
        loaderInfo = "";
        if (currentLoader != null) {
            loaderInfo = "广告[" + currentLoader.getAdName() + ", " + currentLoader.getPositionId() + ", " + currentLoader.getEcpm() + "]";
        }
        Logger.d(tag, logTag + "回调有填充, " + loaderInfo, debugLog);
        MainThreadExecutor.post(this::notifyFilledCallbackC);
        // Set right after posting, so later results and events see the request as delivered.
        callbackDispatched = true;
        if (adWorker != null) {
            adWorker.releaseUnit(vAdPosId);
        }
        currentLoader = getCurrentLoader();
        String posId = "";
        if (currentLoader != null) {
            posId = currentLoader.getPositionId();
        }
        Logger.d(tag, logTag + "回调有填充[" + posId + "]，触发监听", debugLog);
    }

    private void scheduleFillTimeout(AdLoader loader) {
        // Message code 1 carries the loader itself as obj. processBiddingResult cancels exactly
        // this message with removeMessages(1, loader).
        Message message = Message.obtain(callbackHandler, 1, loader);
        callbackHandler.sendMessageDelayed(message, timeoutMs);
    }

    private void uploadUnitIfReady() {
        Logger.d(tag, logTag + "uploadAdUnitRequestEventB");
        // The unit is reported in fillAllMode once bidding is done and the waterfall side is
        // settled. The waterfall side counts as settled when there is no parent group, the
        // waterfall reported with no group, or the compare group is loaded or finished. Example:
        // bidding timed out and the waterfall reported a null group, so the unit is reported.
        boolean biddingDone = biddingTimedOut || isAllAdHasResult();
        boolean noParentGroup = parentGroup == null;
        boolean noCompareResult = waterfallDone && compareGroup == null;
        boolean compareLoaded = compareGroup != null && (compareGroup.isGroupLoaded() || compareGroup.allLoadFinished);
        boolean compareDone = noParentGroup || noCompareResult || compareLoaded;
        Logger.d(tag, logTag + "检查是否可以上报Unit，Bidding组是否已完成：" + biddingDone + ", 瀑布流是否已完成：" + compareDone);
        if (biddingDone && compareDone) {
            getAdWorker().reportUnit(unitCode);
            Logger.d(tag, logTag + "上报Unit埋点完成");
        }
    }


    /**
     * Returns the live fill-state map itself, so changes made by a caller affect this group.
     */
    public static Map getLoaderResults(CompareGroupLoader loader) {
        return loader.loaderResults;
    }

    /**
     * 判断是否所有代码位都已加载结束且均失败
     */
    private boolean allChainLoadFailed() {
        // An empty chain counts as all failed. Any S2S loader whose price succeeded counts as
        // still pending, even before its fill, so the group is not ended while that fill could
        // deliver.
        AdLoader loader = headLoader;
        while (loader != null) {
            if (loader.isBidding() && loader.isS2sBidding() && loader.isBidPriceSuccess()) {
                return false;
            }
            if (!loader.loadFinished) {
                return false;
            }
            if (loader.loadSucceeded) {
                return false;
            }
            loader = loader.getNextLoader();
        }
        return true;
    }

    /**
     * 判断是否所有代码位都加载失败
     */
    private boolean allLoadersErrored() {
        // Capped at 25 steps. If the cap is hit, it returns true and, in debug builds, logs the
        // chain as looping.
        AdLoader loader = headLoader;
        int count = MAX_LOOP_COUNT;
        while (loader != null && count > 0) {
            if (!loader.loadFinished) {
                return false;
            }
            if (loader.loadSucceeded) {
                return false;
            }
            loader = loader.getNextLoader();
            count--;
        }
        if (count == 0 && Logger.isDebug()) {
            Logger.e(tag, logTag + "allAdLoaderLoadErrorConsiderS2SB 出现死循环：", new Throwable());
        }
        return true;
    }

    /**
     * s2s情况下填充结束，开始下一轮比价流程
     */
    private void onFillFinished(AdLoader loader) {
        // The failed winner leaves the chain, so the next comparison cannot pick it again.
        if (loader != null) {
            callStack.append("call deleteAdLoader in biddingAdLoaderS2SSuccessNoADForceCompare(); ");
            removeLoader(loader);
        }
        // Cleared so that the comparison started below is not stopped by the callbackDispatched
        // guard.
        callbackDispatched = false;
        needCompare = false;
        // With this set, compareGroupEcpm falls back to the waterfall instead of choosing another
        // bidder.
        fillFinished = true;
        if (fillAllMode) {
            startBiddingEcpmCompare();
        } else {
            startCompareGroupEcpm();
        }
    }

    /**
     * 竞价组所有广告组加载失败时统一处理
     *
     * @return true 已按无对比组处理完毕，false 使用瀑布流源
     */
    private boolean handleAllCompareFailed() {
        // Returns true when the request has ended through handleNoFillResult. It returns false
        // when the waterfall loader has been made current and the caller must go on to deliver it.
        Logger.d(tag, logTag + "竞价组所有广告组加载失败", debugLog);

        if (noCompareGroup) {
            handleNoFillResult();
            return true;
        }
        Logger.d(tag, logTag + "使用瀑布流源 PositionID:" + posId, debugLog);
        needCompare = true;

        if (waterfallLoader != null) {
            AdGroupBase parent = waterfallLoader.getParentGroup();
            if (parent != null) {
                callStack.append("call deleteAdLoader in compareCompareGroupECPM_B() 3; ");
                parent.removeAdLoader(waterfallLoader, false);
            }
        }
        setCurrentLoader(waterfallLoader);
        return false;
    }

    /**
     * Called when the waterfall reports its result. A null group, or a group with no current
     * loader, means there is nothing to compare against.
     */
    private void onCompareGroupReady(CompareGroup compareGroup) {
        this.compareGroup = compareGroup;
        waterfallDone = true;
        if (compareGroup == null) {
            noCompareGroup = true;

        } else {
            waterfallLoader = compareGroup.getCurrentLoader();
            noCompareGroup = waterfallLoader == null;
        }
        // The comparison waits for every bidding loader or a bidding timeout. A later loader
        // result triggers it then.
        if (!isGroupLoaded() && !biddingTimedOut) {
            Logger.d(tag, logTag + "竞价广告组所有源还未全部拿到价格", debugLog);
            return;
        }

        if (fillAllMode) {
            startBiddingEcpmCompare();
        } else {
            startCompareGroupEcpm();
        }
    }

    public void startCompareGroupEcpm() {
        MainThreadExecutor.execute(this::compareGroupEcpm, false);
    }

    public void startBiddingEcpmCompare() {
        MainThreadExecutor.execute(this::compareBiddingEcpm, false);
    }

    /**
     * 找到已加载成功的可用代码位中 ecpm 最高的
     */
    public AdLoader findHighestBiddingLoader() {
        AdLoader loader = headLoader;
        if (loader == null) {
            return null;
        }

        AdLoader highLoader = null;
        int n = MAX_LOOP_COUNT;
        while (loader != null && n > 0) {
            if (isUsableLoader(loader) && loader.loadFinished && loader.loadSucceeded) {
                if (highLoader == null && loader.ecpmValue != null) {
                    highLoader = loader;
                } else {
                    if (loader.ecpmValue != null && loader.ecpmValue > highLoader.ecpmValue) {
                        highLoader = loader;
                    }
                }
            }
            loader = loader.getNextLoader();
            n--;
        }
        if (n == 0 && Logger.isDebug()) {
            Logger.e(tag, logTag + "findHighestEcpmAdLoaderB 出现死循环：", new Throwable());
        }
        return highLoader;
    }

    /**
     * 判断是否有可用代码位
     */
    public boolean hasAvailableLoader() {
        return findHighestEcpmLoader() != null;
    }

    public AdGroupBase getParentGroup() {
        return parentGroup;
    }

    /**
     * 获取下一个填充广告源
     */
    @Override
    public AdLoader getNextFillLoader(boolean loadFromCache) {
        // Fill loaders are handed out only while needCompare is set. The pool cache is tried only
        // when the chain is empty and the caller asks for it.
        if (needCompare) {
            if (headLoader != null) {
                return headLoader.findFillLoader();
            } else if (loadFromCache) {
                AdLoader loader = loadFromCache(false);
                if (loader != null) {
                    Logger.d(tag, logTag + "重新从缓存获取成功，" + loader.getPositionId(), debugLog);
                    setCurrentLoader(loader);
                    return getCurrentLoader();
                }
            }
        }
        return null;
    }

    /**
     * s2s竞胜，下一个拉填充的源
     */
    public AdLoader getNextLoaderS2s() {
        // Returns null whenever needCompare is cleared, for example after a high-pool discard or a
        // fill failure.
        if (needCompare && headLoader != null) {
            return headLoader.findS2sFillLoader();
        }
        return null;
    }

    /**
     * A loader counts as having a result when it finished loading, or when it is S2S and its fill
     * timed out (TRUE). An S2S fill still running (FALSE) does not count. An empty chain returns
     * true, and the walk is capped at 25 steps.
     */
    public boolean isAllAdHasResult() {
        AdLoader loader = headLoader;
        int count = MAX_LOOP_COUNT;
        while (loader != null && count > 0) {
            Boolean good = loaderResults.get(loader);
            boolean s2s = loader.isS2sBidding() && Boolean.TRUE.equals(good);
            if (!loader.loadFinished && !s2s) {
                return false;
            }
            loader = loader.getNextLoader();
            count--;
        }
        if (count == 0 && Logger.isDebug()) {
            Logger.e(tag, logTag + "isAllAdHasResult 出现死循环：", new Throwable());
        }
        return true;
    }

    /**
     * 发起加载
     */
    @Override
    public void startLoading() {
        // Deferred late fills from an earlier round are dropped. Nothing starts when the scheduler
        // refuses.
        deferredLoaders.clear();
        if (!requestScheduler.canStartFill()) {
            return;
        }
        AdLoader loader = headLoader;
        String mode = fillAllMode ? "[开启]" : "[未启用]";
        Logger.i(tag, logTag + "所有竟价组广告，全部拉填充功能 " + mode);
        String adType;
        while (loader != null) {
            if (loader.isMultiStage()) {
                adType = "多阶";
            } else {
                adType = loader.isS2sBidding() ? "S2S" : loader.isBidding() ? "C2S" : "未知";
            }
            Logger.d(tag, logTag + "子位置[" + loader.getIndex() + "]，" + loader.getPositionId() + "，" + loader.getAdSource().getSourceType() + "，竟价类型：【" + adType + "】 开始加载", debugLog);
            // Every loader in the chain starts loading, and each start is counted against unitCode
            // on the worker.
            loader.startLoad();
            AdWorker worker = getAdWorker();
            worker.increaseRequestCount(unitCode);
            loader = loader.getNextLoader();
        }
        // One group-wide timeout task from the scheduler is posted. The result handlers cancel it
        // by clearing every mainHandler callback once the group is complete.
        mainHandler.postDelayed(requestScheduler.getTimeoutTask(), timeoutMs);
        new AdWorker.WorkerFacade(adWorker).reportSuccess();
    }

    @Override
    public void stopLoading() {
        // Loading stops only through the scheduler. Loaders already started keep their pending
        // results.
        requestScheduler.stop();
    }

    @Override
    public void onLoadFailed(AdLoader loader) {
        Logger.d(tag, logTag + "子位置[" + loader.getIndex() + "]，" + loader.getPositionId() + " 加载失败", debugLog);
        callStack.append("Bidding.onAdFailed([").append(loader.getPositionId()).append(", ").append(loader.getWeight()).append("]); ");

        // fillAllMode decides which result handler runs, the same switch used by every entry
        // point.
        if (fillAllMode) {
            processBiddingResult(loader);
        } else {
            processLoaderResult(loader);
        }

        // After a bidding timeout, the unit upload waits until the waterfall has also reported.
        if (!biddingTimedOut || waterfallDone) {
            uploadAdUnit();
        }
    }


    @SuppressLint("DefaultLocale")
    @Override
    public void onLoadSucceeded(AdLoader loader) {
        Logger.d(tag, String.format("%s子位置[%d]，ecpm：%s，id：%s，type：%s 加载成功", logTag, loader.getIndex(), loader.ecpmValue, loader.getPositionId(), loader.getAdSource().getSourceType()), debugLog);
        callStack.append("Bidding.onAdLoaded([").append(loader.getPositionId()).append(", ").append(loader.getWeight()).append("]); ");
        if (fillAllMode) {
            processBiddingResult(loader);
        } else {
            processLoaderResult(loader);
        }
        if (!biddingTimedOut || waterfallDone) {
            uploadAdUnit();
        }
        // The loader is marked filled only after its result has been processed.
        setLoaderFilled(loader);
    }


    public void handleNoFillResult() {
        uploadAdUnit();
        // Passing null lets the cache check supply a pooled ad as current when the live request
        // produced nothing.
        checkCachePool(null);

        AdLoader loader = getCurrentLoader();
        if (loader != null) {
            // Marks the delivered ad as coming from the shared pool rather than the live request.
            fromSharedPool = true;
            Logger.d(tag, logTag + "实时加载无广告返回，从共享池/兜底池补充了一个", debugLog);
            MainThreadExecutor.post(() -> notifyFilledLoader(loader));
        } else {
            Logger.d(tag, logTag + "瀑布流所有广告组加载失败 PositionID:" + posId, debugLog);
            Logger.d(tag, logTag + "所有分层加载失败，回调无填充", debugLog);
            MainThreadExecutor.post(this::notifyAllFailed);
        }
        // Set whether or not an ad was found, so no later result delivers again.
        callbackDispatched = true;
        if (adWorker != null) {
            adWorker.releaseUnit(vAdPosId);
        }
    }

    public void setParentGroup(AdGroupBase parentGroup) {
        this.parentGroup = parentGroup;
    }

    public void setRequestScheduler(FillScheduler requestScheduler) {
        this.requestScheduler = requestScheduler;
        // Only the ExtraFillScheduler and DefaultFillScheduler types turn on useExtraScheduler.
        useExtraScheduler = requestScheduler instanceof ExtraFillScheduler || requestScheduler instanceof DefaultFillScheduler;

    }


    @Override
    public void uploadAdUnit() {
        // fillAllMode uses its own readiness rule in uploadUnitIfReady.
        if (this.fillAllMode) {
            uploadUnitIfReady();
            return;
        }
        // With a compare group, the upload waits for that group to finish or load. Without one, it
        // waits for either a waterfall result or a bidding timeout.
        if (compareGroup != null) {
            if (!waterfallDone) {
                Logger.d(tag, logTag + "对比广告组还未有结果，先不上报Unit");
                return;
            }
            if (!compareGroup.allLoadFinished && !compareGroup.isGroupLoaded()) {
                Logger.d(tag, logTag + "对比广告组还未全部加载完，先不上报Unit");
                return;
            }
        } else {
            if (!waterfallDone && !biddingTimedOut) {
                Logger.d(tag, logTag + "对比组为空且还没加载完，不上报Unit");
                return;
            }
        }
        // After an S2S win, the unit is reported once delivery happened with a current loader.
        // While the fill is still running, the upload is held back.
        if (s2sWon) {
            if (callbackDispatched && getCurrentLoader() != null) {
                Logger.d(tag, logTag + "回调出去后，上报Unit");
                getAdWorker().reportUnit(unitCode);
                return;
            } else if (!fillFinished) {
                Logger.d(tag, logTag + "s2s竞价成功，还在获取填充中，不上报Unit");
                return;
            }
        }
        // Final condition: bidding must be fully loaded or timed out before the fallback report.
        if (!biddingTimedOut && !isGroupLoaded()) {
            Logger.d(tag, logTag + "Bidding 还有价格正在获取中，不上报Unit");
            return;
        }
        Logger.d(tag, logTag + "保底逻辑，上报Unit");
        getAdWorker().reportUnit(unitCode);
    }

    public boolean isUsableLoader(AdLoader loader) {
        // An S2S loader counts once its price succeeded and it was not discarded, even before its
        // fill. Any other loader counts only after a successful load.
        return (loader.isBidding() && loader.isS2sBidding() && loader.isBidPriceSuccess() && !loader.discarded)
                || (loader.loadFinished && loader.loadSucceeded);
    }


    /**
     * Called with the winner and the waterfall loader whenever a bidding or multi-stage loader
     * wins, and after an S2S winner's fill succeeds.
     */
    public abstract void onLoaderSettled(final AdLoader mCurrentLoader, final AdLoader compareLoader);

    @Override
    public void release() {
        // The parent group is released together with this one.
        super.release();
        if (parentGroup != null) {
            parentGroup.release();
        }
        // Pending timeouts on both handlers are dropped, so no timeout path runs after release.
        mainHandler.removeCallbacksAndMessages(null);
        callbackHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Only LoaderEvent arguments are handled, and unknown event types are ignored.
        if (!(arg instanceof LoaderEvent)) {
            return;
        }
        LoaderEvent event = (LoaderEvent) arg;
        String type = event.type;
        // A unit-report request from the waterfall starts a comparison first and then tries the
        // upload.
        if ("UPLOAD_AD_UNIT_REQUEST_EVENT_TYPE".equals(type)) {
            Logger.d(tag, logTag + "收到瀑布流发过来的Unit上报事件");
            if (fillAllMode) {
                startBiddingEcpmCompare();
            } else {
                startCompareGroupEcpm();
            }
            uploadAdUnit();
        } else if ("COMPARE_BIDDING_GROUP_ECPM_TYPE".equals(type)) {
            // 去做比价
            appendCallStack(event.group);
            // Records the waterfall result and, if bidding is ready, runs the comparison.
            onCompareGroupReady(event.group);
        } else if ("COMPARE_GROUP_LOAD_NEXT".equals(type)) {
            Logger.d(tag, logTag + "收到瀑布流开始加载下一层的事件，当前最低Ecpm为：" + event.lowestEcpm);
            // Posted to the main thread, where onWaterfallLowestEcpm may let bidding win early.
            MainThreadExecutor.post(() -> handleLoadNextEvent(event));
        } else if ("COMPARE_GROUP_COMPARE_ECPM".equals(type)) {
            Logger.d(tag, logTag + "收到瀑布流发过来的比价请求");
            if (fillAllMode) {
                startBiddingEcpmCompare();
            } else {
                startCompareGroupEcpm();
            }
        }
    }


    /**
     * 代码位返回广告成功
     */
    public void onAdLoaderSuccess(AdLoader loader) {
        // After a bidding timeout, a late ad is priced at 0, so it cannot win a comparison.
        if (biddingTimedOut) {
            loader.setEcpm(0);
        }
        loader.onPriceReceived();
        setLoaderFilled(loader);
        if (fillAllMode) {
            processBiddingResult(loader);
        } else {
            processLoaderResult(loader);

        }
        if (biddingTimedOut) {
            // The load state is updated only after processing, so the result handler still sees
            // the earlier state.
            loader.setLoadState(2);
        }
    }

    /**
     * 分层中的广告组加载情况
     *
     * @param loader 参与比价的对象
     */
    public void processLoaderResult(AdLoader loader) {
        // Handles one loader result in default mode. Branches are checked in order: the S2S
        // winner's fill, the high-pool forced fill, a bidding timeout, then the normal collection.
        if (isDestroyed()) {
            return;
        }
        if (s2sWinner != null && loader == s2sWinner) {
            // A fill that ends after the fallback timeout is parked in deferredLoaders if it
            // succeeded. It is neither delivered nor pooled.
            if (s2sTimedOut) {
                Logger.d(tag, logTag + "分层S2S拉取填充超时，临时保存一下，不放缓存池", debugLog);
                if (loader.isBidding() && loader.isS2sBidding() && loader.loadSucceeded) {
                    deferredLoaders.add(loader);
                }
                return;
            }
            if (loader.isBidding() && loader.isS2sBidding()) {
                // This clears every pending mainHandler callback, including the fallback timeout
                // and the group timeout task.
                mainHandler.removeCallbacksAndMessages(null);
                // The winner's fill succeeded. The ad is cached and settled, and the cache pool
                // may swap in a pricier ad before the single callback is posted.
                if (loader.loadSucceeded) {
                    addToCachePool(loader);
                    onLoaderSettled(loader, waterfallLoader);
                    AdLoader curLoader = getCurrentLoader();
                    String loaderInfo = "";
                    if (curLoader != null) {
                        loaderInfo = "广告[" + curLoader.getAdName() + ", " + curLoader.getPositionId() + ", " + curLoader.getEcpm() + "]";
                    }
                    Logger.d(tag, logTag + "实时请求竟胜" + loaderInfo, debugLog);
                    Logger.d(tag, logTag + "开始检查缓存池是否有更高价的缓存", debugLog);
                    // 在进行回调之前，先检测一下缓存池是不是有更高价的缓存
                    checkCachePool(curLoader);
                    // Read again because checkCachePool can replace the current loader.
                    curLoader = getCurrentLoader();
                    loaderInfo = "";
                    if (curLoader != null) {
                        loaderInfo = "广告[" + curLoader.getAdName() + ", " + curLoader.getPositionId() + ", " + curLoader.getEcpm() + "]";
                    }
                    Logger.d(tag, logTag + "回调有填充 " + loaderInfo, debugLog);
                    MainThreadExecutor.post(this::dispatchFilledCallback);
                    callbackDispatched = true;
                    if (adWorker != null) {
                        adWorker.releaseUnit(vAdPosId);
                    }
                    return;
                }
                Logger.i(tag, logTag + "S2S竞胜广告位，获取广告源加载失败，positionId：" + s2sWinner.getPositionId());
                Logger.d(tag, logTag + "positionId：" + s2sWinner.getPositionId(), debugLog);
                // The fill failed. The winner is dropped and the comparison restarts without it.
                onFillFinished(s2sWinner);
                return;
            }
        }

        if (highPoolLoader != null && loader == highPoolLoader) {
            if (loader.loadSucceeded) { // 拉填充成功，加入池中
                // The forced fill succeeded. Its timeout is cancelled, the ad goes to the pool,
                // and highPoolLoader is cleared. A failure leaves highPoolLoader set, so
                // onS2sWinnerTimeout only logs.
                mainHandler.removeCallbacksAndMessages(null);
                addToPool(vAdPosId, loader);
                highPoolLoader = null;
                Logger.d(tag, logTag + "高价池Bidding 竟价失败，但高于阈值，强制拉填充成功", debugLog);
            } else {
                Logger.d(tag, logTag + "高价池Bidding 竟价失败，但高于阈值，强制拉填充【失败】", debugLog);
            }
            return;
        }

        // After a bidding timeout, results only update statistics. An S2S price that arrives late
        // is reported to S2sTimeoutReporter with code 500.
        if (biddingTimedOut) {
            if (loader.isS2sBidding() && loader.isBidPriceSuccess() && !loader.loadFinished) {
                long endRequestTime = SystemClock.uptimeMillis();
                loader.getStatistics().setPriceEndTime(endRequestTime);
                if (loader.isS2sBidding()) {
                    loader.getStatistics().setChainEndTime(endRequestTime);
                }
                Logger.d(tag, logTag + "S2S获取价格成功但超时，不处理", debugLog);
                S2sTimeoutReporter.report(loader.getStatistics(), 500, "S2S获取价格超时");
            } else {
                Logger.d(tag, logTag + "分层超时，不处理", debugLog);
            }
            // The fill is finished only once the waterfall has also reported.
            if (waterfallDone) {
                finishFill();
            }
            return;
        }
        // 可用
        if (isUsableLoader(loader)) {
            // Each usable result moves the highest-priced usable loader out of the chain and makes
            // it current, even before the group is complete.
            if (loader.loadSucceeded) {
                addToCachePool(loader);
            }
            // 从当前分层中获取一个ecpm最高的
            AdLoader highestEcpmLoader = findHighestEcpmLoader();
            if (highestEcpmLoader != null) {
                Logger.d(tag, logTag + "当前已加载完的 代码位 中挑选出ecpm最高的 代码位", debugLog);
                callStack.append("call deleteAdLoader in checkStatus(); ");
                removeAdLoader(highestEcpmLoader, false);
                setCurrentLoader(highestEcpmLoader);

            }
            // 分层中所有代码位都加载完毕，则发起比价
            if (!isGroupLoaded()) {
                // The comparison waits until every loader in the group has loaded.
                Logger.d(tag, logTag + "分层当中所有价值ecpm广告还未加载成功", debugLog);
                return;
            }
            // The group timeout is no longer needed once all loaders have answered.
            mainHandler.removeCallbacksAndMessages(null);
            if (highestEcpmLoader != null) {
                needCompare = true;
                Logger.d(tag, logTag + highestEcpmLoader.getPositionId() + "，" + highestEcpmLoader.getAdSource().getSourceType(), debugLog);
            }
            startCompareGroupEcpm();

            return;
        } else {
            // This result was not usable, but the group is complete and an earlier loader is, so
            // the comparison runs now.
            if (isGroupLoaded() && hasAvailableLoader()) {
                mainHandler.removeCallbacksAndMessages(null);
                needCompare = true;
                startCompareGroupEcpm();
                return;
            }
        }
        // All loaders finished and failed, and none is waiting on an S2S price, so the group ends;
        // a waterfall that has already answered is compared now, a later one compares when it does.
        if (allChainLoadFailed()) {
            // The group timeout is cancelled and the load is ended through the scheduler.
            mainHandler.removeCallbacksAndMessages(null);
            Logger.d(tag, logTag + "全部加载失败", debugLog);
            // 标记广告组已经加载结束，无论成败
            setLoadingFinished(true);
            stopLoading();
            // If the waterfall has not reported yet, onCompareGroupReady runs the comparison when
            // it does.
            if (waterfallDone) {
                startCompareGroupEcpm();
            }
        }
    }

    /**
     * Bidding 组的加载情况
     *
     * @param loader 竞价的对象
     */
    public void processBiddingResult(AdLoader loader) {
        // Handles one loader result in fillAllMode. S2S loaders pass through twice: first with a
        // price, which starts their fill, and then with the fill result.
        if (isDestroyed()) {
            return;
        }
        // Read before any removal, so the timeout marker set by callbackHandler is still visible.
        Boolean s2sFillResult = loaderResults.get(loader);
        if (loader.loadSucceeded) {
            boolean s2sOk = loader.isS2sBidding() && Boolean.TRUE.equals(s2sFillResult);
            if (s2sOk) {
                loaderResults.remove(loader);
            }
            // Java precedence makes this s2sOk || ((bidding or multi-stage) && biddingTimedOut). A
            // fill that arrives after its own timeout, or any bidding ad after the group timeout,
            // goes to the pool instead of the comparison.
            boolean killedByTimeout = s2sOk || (loader.isBidding() || loader.isMultiStage()) && biddingTimedOut;
            if (killedByTimeout) {
                Logger.w(tag, tag + "，单个广告加载超时：" + loader.getPositionId());
                callStack.append("call deleteAdLoader in checkStatusB() 1; ");
                // The loader leaves the chain and joins the pool. After delivery, the unit is
                // released so the pool is refreshed.
                removeLoader(loader);
                addToPool(vAdPosId, loader);
                if (callbackDispatched && adWorker != null) {
                    adWorker.releaseUnit(vAdPosId);

                }
                return;
            }
        }

        if (biddingTimedOut) {
            // An S2S loader that has a price but never started its fill is reported as a late
            // price with code 500.
            if (loader.isS2sBidding() && loader.isBidPriceSuccess() && !loaderResults.containsKey(loader)) {
                long endRequestTime = SystemClock.uptimeMillis();
                loader.getStatistics().setPriceEndTime(endRequestTime);
                if (loader.isS2sBidding()) {
                    loader.getStatistics().setChainEndTime(endRequestTime);
                }
                Logger.d(tag, logTag + "S2S获取价格成功但超时，不处理", debugLog);
                S2sTimeoutReporter.report(loader.getStatistics(), 500, "S2S获取价格超时");
            } else {
                Logger.d(tag, logTag + "分层超时，不处理", debugLog);
            }
            // The fill is ended on any result after a bidding timeout.
            finishFill();
            return;
        }
        // In high-pool mode a bid under the limit is discarded before any fill. Example: limit 3.0
        // and price 2.5 mark the loader finished, failed and discarded, report code 515, and make
        // isUsableLoader false.
        if (adWorker.isFillHighEcpm() && loader.isBidding()) {
            Double limitEcpm = adWorker.getBidLimitEcpm();
            double ecpm = loader.getEcpm();
            if (limitEcpm != null && ecpm < limitEcpm) {
                loader.loadFinished = true;
                loader.loadSucceeded = false;
                loader.discarded = true;
                Logger.w(tag, "高价池[" + getPoolName() + "]Bidding代码位[" + loader.getPositionId() + "],ecpm：" + ecpm + ", 小于服务器阈值：" + limitEcpm + ", 直接丢弃，不请求填充");
                loader.notifyLoadFailed(515, "bid竟胜但低于门槛值");
            }
        }
        // Once the whole group has loaded, the group timeout is cancelled and the scheduler is
        // started.
        if (isGroupLoaded()) {
            mainHandler.removeCallbacksAndMessages(null);
            requestScheduler.start();
        }
        // The first result of an S2S loader holding only a price: FALSE marks its fill as running,
        // the fill timeout is posted, and the fill starts. The next result for this loader skips
        // this block because the key exists.
        if (!loaderResults.containsKey(loader) && loader instanceof BaseAdAdapter
                && loader.isBidding() && loader.isS2sBidding() && !loader.loadSucceeded && !loader.discarded) {
            // S2S拿到价格后开始拉填充
            loaderResults.put(loader, false);
            scheduleFillTimeout(loader);

            Logger.d(tag, logTag + " 竟价组广告：" + loader.getAdName() + ", 代码位：" + loader.getPositionId() + "开始拉填充");
            ((BaseAdAdapter) loader).startFill();
            loader.getStatistics().setFillStartTime(SystemClock.uptimeMillis());
            return;
        }

        Logger.d(tag, logTag + " 竟价组广告：" + loader.getAdName() + ", 代码位：" + loader.getPositionId() + " 填充有结果(成功、失败或超时)");

        // The fill answered before its timeout, so the timeout message and the fill-state entry
        // are both dropped.
        callbackHandler.removeMessages(1, loader);
        loaderResults.remove(loader);

        if (isUsableLoader(loader)) {
            // A successful ad goes into the cache pool and the pool, and is then added back
            // through addLoader.
            if (loader.loadSucceeded) {
                addToCachePool(loader);
                callStack.append("call deleteAdLoader in checkStatusB() 2; ");
                removeAdLoader(loader, false);
                addToPool(vAdPosId, loader);
                callStack.append("call addAdLoader in checkStatusB() 1; ");
                addLoader(loader);
            }
            // 从当前分层中获取一个ecpm最高的
            AdLoader highestEcpmLoader = findHighestBiddingLoader();
            // The best loaded bidder is bound to this group. It replaces the current loader only
            // while no callback has been sent.
            if (highestEcpmLoader != null) {
                highestEcpmLoader.bindGroup(this);
                Logger.d(tag, logTag + "当前已加载完的 代码位 中挑选出ecpm最高的 代码位 " + highestEcpmLoader.getPositionId() + ", ecpm : " + highestEcpmLoader.getEcpm(), debugLog);
                if (!callbackDispatched) {
                    callStack.append("call deleteAdLoader in checkStatusB() 3; ");
                    removeAdLoader(highestEcpmLoader, false);
                    setCurrentLoader(highestEcpmLoader);
                }
            }

            // The comparison waits until every loader has a result, counting S2S fill timeouts.
            if (!isAllAdHasResult()) {
                Logger.d(tag, logTag + "分层当中所有价值ecpm广告还未加载成功", debugLog);
                return;
            }
            mainHandler.removeCallbacksAndMessages(null);
            if (highestEcpmLoader != null) {
                needCompare = true;
                Logger.d(tag, logTag + highestEcpmLoader.getPositionId() + "，" + highestEcpmLoader.getAdSource().getSourceType() + " 竟价组内部胜利，开始比价，parentGroup = " + highestEcpmLoader.getParentGroup(), debugLog);
            }
            startBiddingEcpmCompare();
        } else {
            // This result was not usable, but every loader has answered and some loaded bidder
            // exists, so the comparison runs.
            if (isAllAdHasResult() && findHighestBiddingLoader() != null) {
                mainHandler.removeCallbacksAndMessages(null);
                needCompare = true;
                startBiddingEcpmCompare();
                return;
            }
            // Every loader finished and none loaded, so the group timeout is cancelled and the
            // scheduler is told of the failure.
            if (allLoadersErrored()) {
                mainHandler.removeCallbacksAndMessages(null);
                Logger.d(tag, logTag + "全部加载失败", debugLog);
                requestScheduler.notifyFailed();
            }
        }
    }
}
