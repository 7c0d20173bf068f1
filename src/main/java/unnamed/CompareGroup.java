/*
 * Runs one layer of a waterfall ad load. Every loader in the layer's linked list is started
 * together, and a main-thread timer usually bounds the wait. Each loader's success or failure goes
 * through checkStatus2, which reports a fill, parks the ad in the shared pool, or moves on through
 * loadNextLayer. Layers chain through nextGroup, so startLoad, loadNextLayer and finishLoad pass
 * control down the chain until a fill is reported or the last layer gives up. When bidObservable
 * has observers, the fill, finish, next-layer and unit-report steps become LoaderEvents for them
 * instead of being handled here. The timeout task and the loader callbacks share hasResult,
 * timeout, layerFilled, fillLoader and selection.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Observer;

public abstract class CompareGroup extends AdGroupBase {

    /**
     * Created lazily by addObserver; once it has observers, the terminal steps are published as
     * LoaderEvents instead of being handled locally.
     */
    public BidObservable bidObservable;
    /**
     * Best loaded ad seen in this layer so far. It is set on an immediate callback, on a
     * multi-fill, or when a later success has a greater weight, and handleFailedLoader reports it
     * once the other loaders fail.
     */
    public AdLoader fillLoader;
    /**
     * Set once a fill has been reported or the last layer has finished, so later successes go to
     * the pool instead of being reported again.
     */
    public boolean layerFilled;
    /**
     * Current/next loader pair kept by updateSelection; getRootSelection may return a deeper
     * layer's pair instead.
     */
    public final LoaderPair selection = new LoaderPair();
    /**
     * Main-looper handler that carries the timeout task; removeCallbacksAndMessages(null) cancels
     * it once a result exists.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Ecpm of the last loader started by startLoad; while it stays -1, loadNextLayer publishes no
     * COMPARE_GROUP_LOAD_NEXT event.
     */
    public double lastEcpm = -1.0;
    public volatile boolean stopped = false;

    public CompareGroup(ParameterAdLoaderStratifyGroup parameter) {
        super(parameter);
    }

    /**
     * Hook called by handleFailedLoader when the layer is exhausted without any fill; it does
     * nothing here.
     */
    public void onLayerComplete() {
    }

    /**
     * 通知当前填充的广告代码位
     */
    private void notifyLoaded(AdLoader loader) {
        // Posted to the UI thread by finishLoad when a pooled ad turns up after every layer has
        // failed.
        Logger2.infoWithFile(tag, logPrefix + "回调有填充[" + loader.getPositionId() + "]，触发监听", withFile);
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    /**
     * 批量加载失败的情况下通知
     */
    private void notifyAllFailed() {
        // The reason goes into the worker log before the listener fires, so the log keeps it even
        // when no listener is set.
        if (adWorker != null) {
            adWorker.appendLog("所有广告源加载失败");
        }
        Logger2.infoWithFile(tag, logPrefix + "回调无填充，触发监听", withFile);
        if (listener != null) {
            listener.onAdFailed("所有广告源加载失败");
        }
    }

    /**
     * 非竞价情况下通知填充
     */
    private void notifyLoadedNoBid() {
        // Records the chosen loader's source, layer priority, weight, cache state and position id
        // in the worker log before the fill is reported.
        if (adWorker != null) {
            AdLoader loader = this.getCurrentLoader();
            if (loader != null) {
                adWorker.appendLog("广告源：" + loader.getSource().getSourceType());
                adWorker.appendLog("策略中的优先级：" + priorityS);
                adWorker.appendLog("优先级中的权重：" + loader.getWeight());
                adWorker.appendLog("是否从缓存获取：" + adWorker.hasFilledAd());
                adWorker.appendLog("广告源ID：" + loader.getPositionId());
            }
        }
        AdLoader loader = this.getCurrentLoader();
        String loaderCode = loader != null ? loader.getPositionId() : "";
        Logger2.infoWithFile(tag, logPrefix + "11回调有填充[" + loaderCode + "]，触发监听", withFile);
        // The loader is stored as final before the listener runs, so it is already in place during
        // the callback.
        this.setFinalLoader(loader);
        // 回调监听器
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    /**
     * 最后分层结束时回调结果
     */
    public void finishLoad() {
        // With observers, the outcome is left to them. Otherwise markSelected(null) is tried; if a
        // current loader then exists, success is posted to the UI thread, and if not, total
        // failure is.
        if (hasObservers()) {
            LoaderEvent event = new LoaderEvent("COMPARE_BIDDING_GROUP_ECPM_TYPE");
            bidObservable.notifyObservers(event);
        } else {
            if (markSelected(null)) {
                hasResult = true;
            }
            AdLoader loader = getCurrentLoader();
            if (loader != null) {
                loadSuccess = true;
                hasResult = true;
                Logger2.infoWithFile(tag, logPrefix + "实时加载无广告返回，从共享池/兜底池补充了一个", withFile);
                MainThreadExecutor.runInUiThread(() -> notifyLoaded(loader));
            } else {
                Logger2.infoWithFile(tag, logPrefix + "所有分层加载失败，回调无填充", withFile);
                MainThreadExecutor.runInUiThread(this::notifyAllFailed);
            }
            // The unit for this group code is released whether the outcome is a fill or a failure.
            AdWorker adWorker = this.adWorker;
            if (adWorker != null) {
                adWorker.releaseUnit(this.groupCode);
            }
        }
        // Runs whether or not observers handled the result.
        onRequestDone();
    }

    public void onRequestDone() {

    }

    /**
     * 组内加载成功
     */
    public void reportFilled(AdLoader loader) {
        // With observers, the group is attached to the event so they can weigh its price. Without
        // them, the current loader, not the argument, is marked winner and selected, and the
        // listener is notified on the UI thread.
        if (hasObservers()) {
            if (configFillCount > 1) {
                Logger2.debug(tag, logPrefix + "服务器配置填充个数："
                        + configFillCount + ", 当前瀑布流填充个数为："
                        + fillCounter.getWtfFillCount());
            }
            // 填充成功，组内带价
            LoaderEvent event = new LoaderEvent("COMPARE_BIDDING_GROUP_ECPM_TYPE");
            event.group = this;
            bidObservable.notifyObservers(event);
        } else {
            AdLoader loader2 = getCurrentLoader();
            if (loader2 != null) {
                loader2.markWinner();
            }
            markSelected(loader2);
            Logger2.infoWithFile(tag, logPrefix + "回调有填充 CB_NoBid", withFile);
            MainThreadExecutor.runInUiThread(this::notifyLoadedNoBid);
            AdWorker adWorker = this.adWorker;
            if (adWorker != null) {
                adWorker.releaseUnit(this.groupCode);
            }
        }
        onRequestDone();
    }

    @Override
    public AdLoader getAdLoader(boolean needFetch) {
        // Looks in this layer first, then recurses down the nextGroup chain; it returns null only
        // when no layer has a result.
        AdLoader adLoader = getCachedLoader(needFetch);
        if (adLoader != null) {
            return adLoader; // 如果当前组有可用的缓存，则直接返回
        }
        if (nextGroup != null) {
            // 递归获取下一个组的广告
            return nextGroup.getAdLoader(needFetch);
        }
        return null;
    }

    public void scheduleTimeout() {
        // Calls onLoadTimeout on the main thread after loadTimeout milliseconds, unless a fill
        // cancels it first.
        handler.postDelayed(this::onLoadTimeout, loadTimeout);
    }

    /**
     * 更新选择的代码位
     * current=已完成加载的代码位中选中的一个，已选的未加载成功且当前未失败则替换为当前
     * next=有填充时为填充的代码位，否则为current的下一个，再否则为下一分层的第一个
     */
    public void updateSelection() {
        // Walks the finished prefix of the list. The first finished loader becomes current, and a
        // later one replaces it only while current has not succeeded and the later one has not
        // failed. Example: A failed, B succeeded, C finished gives A, then B, and B stays because
        // it succeeded.
        AdLoader cur = this.head;
        // 遍历已完成加载的代码位
        while (cur != null && cur.loadFinished) {
            if (selection.current != null) {
                if (!selection.current.loadSucceeded && !cur.isLoadFailed()) {
                    selection.current = cur; // current = 当前
                }
            } else {
                selection.current = cur;
            }
            cur = cur.getNextLoader(); // 当前 = 下一个
        }
        // next prefers the filled loader, then current's successor, then the next layer's head; if
        // none exists, next keeps its old value.
        if (selection.current != null) {
            if (this.fillLoader != null) {
                // 有填充了，直接作为next
                selection.next = fillLoader;
            } else {
                AdLoader next = selection.current.getNextLoader();
                if (next != null) {
                    selection.next = next;
                } else {
                    if (nextGroup != null) {
                        AdLoader nAdLoader = nextGroup.head;
                        if (nAdLoader != null) {
                            selection.next = nAdLoader;
                        }
                    }
                }
            }
        }
    }

    /**
     * 广告代码位开始加载
     */
    @Override
    public void startLoad() {
        // Drops timed-out loaders left over from an earlier run of this layer.
        timeoutLoaders.clear(); // 开始加载前清除超时的
        //判断分层的队列是否为空
        if (isLoadersEmpty()) {
            //当前分层队列为空，判断下一分层
            loadNextLayer();
            return;
        } else {
            // 当前分层存在加载的广告
            AdLoader current = head;
            AdLoader next;
            // Each loader starts without waiting for the others, and each start increments the
            // worker's request count for the unit.
            while (current != null) {
                Logger2.infoWithFile(tag, logPrefix + "子位置[" + current.getSubPosition() + "]，"
                        + current.getPositionId() + "，" + current.getSource().getSourceType()
                        + " 开始加载", withFile);
                //记录瀑布流一次循环，具体广告平台的操作日志
                logBuffer.append("第[").append(getLayerIndex()).append("]层开始执行; ");
                current.load();//开始调用广告sdk接口加载对应的广告
                getAdWorker().increaseRequestCount(unitCode);// 请求数
                next = current.getNextLoader();
                // The tail's ecpm is kept, and loadNextLayer later sends it as lowestEcpm.
                if (next == null) {
                    // 标记当前组里的最后一个
                    lastEcpm = current.getEcpm();
                }
                current = next;
            }
            // When hasFillQuotaLeft holds, no timeout is armed for this layer.
            if (!hasFillQuotaLeft()) {
                // 设置超时计时器，超过这个时间没有填充广告返回
                scheduleTimeout();
            } else {
                Logger2.debug(tag, logPrefix + "瀑布流需要填充多个，当前组不需要设置组内超时");
            }
        }
        // Reached only for a non-empty layer; next begins at head until updateSelection moves it.
        selection.next = this.head;
    }

    private boolean hasFillQuotaLeft() {
        // True when a success priority has been recorded and is not beyond this layer's priority.
        // Example: recorded 2 with this layer at 3 gives true; recorded 0 gives false.
        return fillCounter.getWtfCallSuccessPriority() > 0
                && fillCounter.getWtfCallSuccessPriority() <= priorityS;
    }

    /**
     * First tries a pooled ad for this group, preferring the show-cache loader when it has the
     * same unit code. A hit is selected and reported as the fill.
     */
    private void onLoadTimeout() {
        timeout = true; // 超时
        hasResult = false;
        // 组内请求超时
        AdLoader cacheLoader = getLoaderFromPool(groupCode, 0);
        // 检测showCache中是否有当前代码位实时加载的广告，有的话使用
        AdLoader curLoader = adWorker.getShowCacheLoader();
        if (curLoader != null &&
                curLoader.getUnitCode().equals(unitCode)) {
            Logger2.infoWithFile(tag, logPrefix + "showCache已使用实时加载的广告", withFile);
            cacheLoader = curLoader;
        }
        if (cacheLoader != null) {
            Logger2.infoWithFile(tag, logPrefix + "从缓存获取成功，" + cacheLoader.getPositionId(), withFile);
            selectLoader(cacheLoader);
            hasResult = true;
            reportFilled(cacheLoader);
            // 从缓存获取到数据，保底调用一次Unit上报
            Logger2.debug(tag, logPrefix + "瀑布流超时，保底调用一次Unit上报");
            uploadUnitRequest();
        } else {
            Logger2.infoWithFile(tag, logPrefix + "加载失败，失败原因：超时 & 从缓存获取失败", withFile);
            // Only the last layer searches timed-out loaders. It walks every layer from the
            // worker's top group and takes the first loader that pickTimeoutLoader returns.
            if (nextGroup == null) {
                // 拿到最顶层的组
                AdGroupBase group = getAdWorker().getGroup();
                while (group != null) {
                    if (group.timeoutLoaders.size() > 0) {
                        AdLoader timeoutAdLoader = pickTimeoutLoader(group.timeoutLoaders);
                        if (timeoutAdLoader != null) {
                            Logger2.infoWithFile(tag, logPrefix + "从超时列表获取成功，" + timeoutAdLoader.getPositionId(), withFile);
                            selectLoader(timeoutAdLoader);
                            hasResult = true;
                            // Clears this layer's timeout list, not the list of the group the
                            // loader came from.
                            timeoutLoaders.clear();
                            reportFilled(timeoutAdLoader);
                            break;
                        }
                    }
                    group = group.getNextGroup();
                }
                // 最后一层从缓存获取不到数据，保底调用一次Unit上报
                Logger2.debug(tag, logPrefix + "最后一层瀑布流超时，保底调用一次Unit上报");
                uploadUnitRequest();
            }
        }
        // Moves on when nothing was found or the configured fill count is not yet met. Example:
        // configFillCount 2 with one fill still loads the next layer.
        if (!this.hasResult || fillCounter.getWtfFillCount() < configFillCount) {
            //当前缓存失败，分层加载分层下一次流程
            loadNextLayer();
        }
    }

    @Override
    public void addObserver(Observer o) {
        if (bidObservable == null) {
            bidObservable = new BidObservable();
        }
        bidObservable.addObserver(o);
    }

    public boolean hasObservers() {
        return bidObservable != null && bidObservable.countObservers() > 0;
    }

    @Override
    public void loadNextLayer() {
        // Publishes only after startLoad has set lastEcpm from a started loader.
        if (hasObservers()) {
            if (lastEcpm >= 0) {
                LoaderEvent event = new LoaderEvent("COMPARE_GROUP_LOAD_NEXT");
                event.lowestEcpm = lastEcpm;
                bidObservable.notifyObservers(event);
            }
        }

        // The log buffer is cleared only when handing over, so the last layer keeps its log.
        if (nextGroup != null) {
            // 切换到下一个瀑布流
            Logger2.infoWithFile(tag, logPrefix + "开始下一分层加载", withFile);
            // 有下一个才清除日志
            logBuffer.setLength(0);
            nextGroup.startLoad();
        } else {
            // 瀑布流终止（只有一组或者最后一组）
            Logger2.infoWithFile(tag, logPrefix + "当前分层为最后分层，无下一分层", withFile);
            // finishLoad runs before layerFilled is set, so code it triggers synchronously still
            // sees false.
            this.finishLoad();
            layerFilled = true;
        }
    }

    @Override
    public void onAdLoaded2(AdLoader loader) {
        // The success and failure callbacks share one path: checkStatus2 decides the outcome.
        // Unless the layer timed out, observers are then asked to compare prices when head is
        // null; otherwise a unit report is attempted.
        Logger2.infoWithFile(tag, logPrefix
                + "子位置[" + loader.getSubPosition() + "]，" + loader.getPositionId()
                + " 加载成功，ecpm：" + loader.getEcpm(), withFile);
        logBuffer.append("第[").append(loader.getLayer()).append("]层.")
                .append("onAdLoaded([").append(loader.getPositionId()).append(", ").append(loader.getWeight()).append("]); ");
        checkStatus2(loader);
        if (!timeout) {
            // 未超时才处理
            if (head == null) {
                if (hasObservers()) {
                    LoaderEvent event = new LoaderEvent("COMPARE_GROUP_COMPARE_ECPM");
                    bidObservable.notifyObservers(event);
                }
            } else {
                uploadUnitRequest();
            }
        }
    }

    @Override
    public void onAdFailed2(AdLoader loader) {
        // Mirrors onAdLoaded2; the outcome differs only inside checkStatus2, through
        // loader.loadSucceeded.
        Logger2.infoWithFile(tag, logPrefix
                + "子位置[" + loader.getSubPosition() + "]，" + loader.getPositionId() + " 加载失败", withFile);
        logBuffer.append("第[").append(loader.getLayer()).append("]层.").append("onAdFailed([")
                .append(loader.getPositionId()).append(", ").append(loader.getWeight()).append("]); ");

        checkStatus2(loader);
        if (!timeout) {
            if (head == null) {
                if (hasObservers()) {
                    LoaderEvent event = new LoaderEvent("COMPARE_GROUP_COMPARE_ECPM");
                    bidObservable.notifyObservers(event);
                }
            } else {
                uploadUnitRequest();
            }
        }
    }

    @Override
    public void uploadUnitRequest() {
        // Without observers, reportUnit is called in these cases: the layer is full on the last
        // layer; a fill is still needed without a result on the last layer; the layer timed out
        // with a current loader, or timed out on the last layer; or needsFill holds.
        if (hasObservers()) {
            LoaderEvent event = new LoaderEvent("UPLOAD_AD_UNIT_REQUEST_EVENT_TYPE");
            bidObservable.notifyObservers(event);
        } else {
            if (isLayerFull()) {
                // 已无待加载队列，进行上报
                if (nextGroup == null) {
                    this.getAdWorker().reportUnit(unitCode);
                }
            } else if (needsFill() && !this.hasResult) {
                // 瀑布流调用没有返回调用进行上报
                if (nextGroup == null) {
                    this.getAdWorker().reportUnit(unitCode);
                }
            } else {
                // 瀑布流已超时, 判断是否有当前代码位调用
                if (timeout) {
                    if (getCurrentLoader() != null) {
                        this.getAdWorker().reportUnit(unitCode);
                        return;
                    }
                    if (nextGroup == null) {
                        this.getAdWorker().reportUnit(unitCode);
                        return;
                    }
                }
                if (needsFill()) {
                    this.getAdWorker().reportUnit(unitCode);
                }
            }
        }
    }

    /**
     * Returns null until hasResult is set. With a head, it asks the list for its succeeded loader.
     * With no head and needFetch, it selects a cached loader and then re-runs itself to read the
     * result.
     */
    public AdLoader getCachedLoader(boolean needFetch) {
        if (this.hasResult) {
            if (this.head != null) {
                return this.head.getSucceedLoader(); // 有头部加载器时从中获取
            } else if (needFetch) {
                AdLoader cacheLoader = pickCacheLoader(false);
                if (cacheLoader != null) {
                    Logger2.infoWithFile(tag, logPrefix + "重新从缓存获取成功，"
                            + cacheLoader.getPositionId(), withFile);
                    this.hasResult = true;
                    selectLoader(cacheLoader);
                    return getCachedLoader(needFetch);
                }
            }
        }
        return null;
    }

    public StringBuffer getLogBuffer() {
        return logBuffer;
    }

    public boolean isMultiFill() {
        // True when a different layer has recorded the success priority (e.g. recorded 1 with this
        // layer at 2), so this success is an extra fill beyond the one already reported.
        return fillCounter.getWtfCallSuccessPriority() > 0 && fillCounter.getWtfCallSuccessPriority() != priorityS;
    }

    public boolean isHigherEcpm(AdLoader cLoader, AdLoader fLoader) {
        // Compares loader weights; on a tie the existing fill loader is kept.
        return cLoader.getWeight() > fLoader.getWeight();
    }

    public LoaderPair getRootSelection() {
        // Searches down the chain of CompareGroup layers and returns the deepest selection whose
        // current is set; if none is set, it falls back to this layer's own pair.
        if (nextGroup != null && nextGroup instanceof CompareGroup) {
            LoaderPair result = ((CompareGroup) nextGroup).getRootSelection();
            if (result.current != null) {
                return result;
            }
        }
        return selection;
    }

    @Override
    public LoaderPair getResult() {
        return getRootSelection();
    }

    /**
     * 若果是多次填充的，判断当前的请求是比较出高价广告还是低价广告
     */
    public void checkFillCount(AdLoader result) {
        // Loads the next layer only while a fill is still needed and fewer than configFillCount
        // fills exist. Example: config 3 with count 1 loads the next layer. The other branches
        // only log.
        if (fillCounter.getWtfFillCount() < configFillCount
                && needsFill()) {
            Logger2.infoBox(tag, logPrefix
                    + "当前填充个数为：" + fillCounter.getWtfFillCount()
                    + "，不满足服务器配置的填充个数："
                    + configFillCount
                    + "，继续下一层填充");
            // 填充没有满足服务器配置填充的个数，要继续加载
            loadNextLayer();
        } else if (needsFill()
                && configFillCount > 1
                && fillCounter.getWtfFillCount() >= configFillCount) {
            Logger2.infoBox(tag, logPrefix
                    + "当前填充个数为：" + fillCounter.getWtfFillCount()
                    + "，已满足服务器配置的填充个数："
                    + configFillCount
                    + "，【填充完成】");
        } else if (needsFill()
                && configFillCount <= 1) {
            Logger2.info(tag, logPrefix + "当前广告位没有配置瀑布流填充多个缓存");
        }
    }

    /**
     * A success that arrives after the timeout is pulled from the list, pooled under groupCode,
     * re-added to the list and kept in timeoutLoaders, so the last layer's timeout handler can
     * still pick it.
     */
    public void handleLayerTimeout(AdLoader loader) {
        if (loader != null) {
            Logger2.infoWithFile(tag, logPrefix + "子位置[" + loader.getSubPosition()
                    + "]，" + loader.getPositionId() + " 分层已超时，放缓存池，id是： " + loader.getPositionId(), withFile);
            logBuffer.append("call deleteAdLoader in checkIsLoadTimeout(); ");
            this.removeLoader(loader);
            this.putLoader(groupCode, loader);
            logBuffer.append("call addAdLoader in checkIsLoadTimeout(); ");
            this.addLoader(loader);
            hasTimeout = true;
            timeoutLoaders.add(loader);
            if (hasWorker()) {
                adWorker.releaseUnit(groupCode);
            }
        } else {
            Logger2.infoWithFile(tag, logPrefix + "分层超时，不处理", withFile);
        }
        this.checkFinish();
    }

    public void checkStatus2(AdLoader loader) {
        // The full dispatch below runs only while isLoadersEmpty is false; otherwise an unused
        // success is just moved to the shared pool.
        boolean isComplete = isLoadersEmpty();
        if (isComplete) {
            // 组内已无加载中的代码位
            Logger2.infoWithFile(tag, logPrefix + "adLoadersIsEmpty", withFile);
            if (loader.loadSucceeded) {
                if (!loader.isUsed()) {
                    // 1. 移除自己
                    this.removeLoader(loader);
                    // 2. 放回共享池给其他分层用，不补充
                    this.putLoader(this.groupCode, loader);
                    if (hasWorker()) {
                        adWorker.releaseUnit(this.groupCode);
                    }
                }
            }
        } else {
            // 非组内加载完成，组内还有子item平台未返回
            updateSelection();
            logBuffer.append("on checkStatus: [");
            logBuffer.append(loader.getPositionId()).append(", ").append(loader.getWeight()).append("]; ");
            // The fill count is incremented before the timeout and multi-fill checks, so
            // checkFillCount already counts this fill.
            if (loader.loadSucceeded) {
                // 加载成功
                onLoaderSuccess(loader);
                fillCounter.incrementWtfFillCount();
                if (timeout) {
                    // 当前组已超时，放入超时列表
                    handleLayerTimeout(loader);
                    return;
                }
                // 多个填充
                if (isMultiFill()) {
                    Logger2.info(tag, logPrefix + "配置了多个填充[" + configFillCount + "]，后续有填充直接放缓存池，当前已填充个数：" + fillCounter.getWtfFillCount());
                    this.handler.removeCallbacksAndMessages(null); // 清空超时任务
                    this.hasResult = true; // 调用了本次函数就不加载下一层了
                    this.removeLoader(loader);
                    this.putLoader(this.groupCode, loader);
                    this.selectLoader(loader);
                    this.fillLoader = loader; // 单call，刚加载的直接替换
                    if (hasWorker()) {
                        adWorker.releaseUnit(this.groupCode);
                    }
                } else if (!layerFilled && isReadyToCallback(loader)) {
                    // 广告加载成功了，立即回调，且总分层没有回调
                    // 清除定时任务队列
                    this.handler.removeCallbacksAndMessages(null);
                    this.hasResult = true; // 调用了本次函数就不加载下一层了
                    logBuffer.append("call deleteAdLoader in checkStatus() 1; ");
                    this.removeLoader(loader);
                    this.putLoader(this.groupCode, loader);
                    this.selectLoader(loader);
                    Logger2.infoWithFile(tag, logPrefix + "子位置["
                            + loader.getSubPosition() + "]，" + loader.getPositionId()
                            + " 回调加载成功，id是： " + loader.getPositionId(), withFile);
                    // 代表当前分层已择优，不再走下一层
                    this.fillLoader = loader; // 单call，刚加载的直接替换
                    this.reportFilled(loader);
                    layerFilled = true;
                    this.fillCounter.setWtfCallSuccessPriority(this.priorityS);
                } else {
                    // 其他代码位回调了、或者当前分层已填充、或者当前广告未满足回调条件
                    if (fillLoader == null || isHigherEcpm(loader, fillLoader)) {
                        fillLoader = loader;
                    }
                    // 不触发加载成功回调，放缓存池
                    Logger2.infoWithFile(tag, logPrefix
                            + "子位置[" + loader.getSubPosition() + "]，" + loader.getPositionId()
                            + " 放缓存池，id是： " + loader.getPositionId(), withFile);
                    logBuffer.append("call deleteAdLoader in checkStatus() 2; ");
                    this.removeLoader(loader);
                    this.putLoader(this.groupCode, loader); // 消耗掉放回缓存池
                }
                // 符合填充次数的回调条件开始下一层或者回调给外层
                checkFillCount(loader);
            } else {
                // 加载失败
                Logger2.infoWithFile(tag, logPrefix + "子位置[" + loader.getSubPosition() + "]，"
                        + loader.getPositionId() + " 广告加载失败，id是： " + loader.getPositionId(), withFile);
                Logger2.info(tag, logPrefix
                        + "配置了多个填充["
                        + configFillCount + "]，代码位["
                        + loader.getPositionId() + "]加载失败，当前已填充个数："
                        + this.fillCounter.getWtfFillCount());
                if (this.timeout) {
                    // 当前组超时
                    Logger2.infoWithFile(tag, logPrefix + "分层超时，不处理", withFile);
                    return;
                }
                // A failure falls back to an earlier pending fill, or to the next layer when this
                // layer is exhausted.
                handleFailedLoader(loader);
            }
        }
    }

    public void handleFailedLoader(AdLoader loader) {
        // A failure may leave a pending fill as the only outcome. If that fill is ready, it is
        // reported exactly as in checkStatus2 and the fill count is checked.
        if (this.fillLoader != null && !this.layerFilled) {
            // 当前组内有已填充的，直接回调
            if (isReadyToCallback(this.fillLoader)) {
                this.handler.removeCallbacksAndMessages(null);
                this.hasResult = true; // 调用了本次函数就不加载下一层了
                Logger2.infoWithFile(tag, logPrefix + "子位置["
                        + this.fillLoader.getSubPosition() + "]，" + this.fillLoader.getPositionId()
                        + " 回调加载成功，id是： " + this.fillLoader.getPositionId(), withFile);
                this.selectLoader(this.fillLoader);
                this.reportFilled(this.fillLoader);
                layerFilled = true;
                this.fillCounter.setWtfCallSuccessPriority(this.priorityS);
                // 若是多次填充，判断当前的请求是比较出高价广告还是低价广告
                checkFillCount(loader);
                return;
            }
        }
        // Only an exhausted layer with no fill moves on. markFinished runs even after a timeout,
        // but then loadNextLayer is skipped here because the timeout path has its own
        // continuation.
        if (isLayerFull()) {
            if (this.fillLoader == null) {
                // 当前分层加载失败，加载下一个分层
                this.handler.removeCallbacksAndMessages(null);
                this.hasResult = false;
                // 代表当前分层已完成
                this.onLayerComplete();
                this.markFinished(true); // 就算超时也标记完成
                if (!timeout) {
                    Logger2.infoWithFile(tag, logPrefix + "当前分层已完成加载，准备加载下一分层广告", withFile);
                    this.loadNextLayer();
                }
            }
        }
        // Runs in every case except the early return after a reported fill.
        this.checkFinish();
    }
    
    @Override
    public void destroy() {
        // Cancels the pending timeout and detaches observers before the base cleanup, so neither
        // fires on a destroyed group.
        this.handler.removeCallbacksAndMessages(null);
        if (bidObservable != null) {
            bidObservable.deleteObservers();
        }
        super.destroy();
    }
}
