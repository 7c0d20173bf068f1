/*
 * Runs one layer of a waterfall ad load: loader configs arrive from loaderSupplier, and a fill
 * helper drives the requests. startLoad resets the helper and supplier and stops early if loading
 * is disabled. It skips to the next layer when the subclass reports the layer empty; otherwise it
 * asks the supplier for configs, then caches them, hands them to the helper and starts the
 * waterfall. The helper's before and after hooks bracket each loader result, and ranking,
 * interception and further filling are delegated to it.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.List;

/**
 * 多通道广告单元基类，按瀑布流分层加载广告。
 */
public abstract class MultiChannelAdUnit extends CompareGroup {

    public static final String CHANNEL_NAME = "多通道";

    /** 瀑布流填充助手 */
    public final WaterfallFillHelper fillHelper;

    /** 广告配置供应器 */
    public LoaderSupplier loaderSupplier;

    /** 当前层的广告配置列表 */
    public List<LoaderConfig> cachedLoaders;

    /** 功能名称，用于日志区分 */
    public String featureName;

    /**
     * Marks the unit as multi-channel and binds an AdWaterfallController to it as the fill helper.
     * fillHelper is final, so every later call reaches that one controller.
     */
    public MultiChannelAdUnit(ParameterAdLoaderStratifyGroup group, PositionConfigBean parsedData) {
        super(group);
        multiChannel = true;
        this.fillHelper = new AdWaterfallController(this);
    }

    /**
     * 日志标签。
     *
     * @return 日志 tag
     */
    public String getLogTag() {
        return CHANNEL_NAME;
    }

    public abstract boolean shouldPreload();

    /**
     * 整一层的代码位为空时回调，默认不做任何处理。
     */
    public void onEmptyPosition() {
    }

    /**
     * 是否跳过本次加载，默认不跳过。
     *
     * @return true 表示不加载
     */
    public boolean isPreloadDisabled() {
        return false;
    }

    /**
     * 判断整一层的代码位是否为空。
     *
     * @return true 表示为空
     */
    public abstract boolean isLayerEmpty();

    /**
     * 检查当前广告单元状态（调试日志）。
     */
    @Override
    public void checkUnitState() {
        // All logging here is skipped unless Logger2 is in debug mode, but the superclass check
        // below runs in every case.
        if (isDebugEnabled()) {
            Logger2.debug(getLogTag(), logPrefix + "开始检查当前Unit状态");
            AdLoader loader = this.firstLoader;
            if (loader != null) {
                while (loader != null) {
                    String str = fillHelper.describe(loader);
                    Logger2.debug(getLogTag(), logPrefix + "代码位["
                            + loader.getPositionId() + "],下标[" + loader.index + "]，" + str);
                    loader = loader.getNextLoader();
                }
            }
            if (bestLoader != null) {
                Logger2.info(getLogTag(), logPrefix + "当前加载成功的最高Ecpm代码位["
                        + bestLoader.getPositionId() + "],下标[" + bestLoader.index + "]" + ",ecpm["
                        + bestLoader.getEcpm() + "]");
            }
            Logger2.debug(getLogTag(), logPrefix + "检查当前Unit状态结束");
        }
        super.checkUnitState();
    }

    /**
     * 开始瀑布流填充。
     * 当前层的代码位为空时，直接开始下一层的请求。
     */
    public void startWaterfall() {
        if (stopped) {
            return;
        }
        layerLoaders.clear();
        // Empty means the superclass finds no loaders or the supplied config list is null or
        // empty. For example, a supplier that returns an empty list makes the unit jump straight
        // to loadNextLayer.
        if (isEmpty()) {
            Logger2.debug(tag,
                    logPrefix + "整一层的代码位为空，直接开始下一层的请求");
            loadNextLayer();
        } else {
            loadTrace.append(featureName).append("瀑布流-第[").append(1).append("]层开始执行; ");
            fillHelper.startFill();
            layerState.headLoader = firstLoader;
        }
    }

    /**
     * 判断当前层是否没有广告配置
     *
     * @return true-代码位为空
     */
    @Override
    public boolean isEmpty() {
        return super.isEmpty() || cachedLoaders == null || cachedLoaders.size() == 0;
    }

    public boolean isDebugEnabled() {
        return Logger2.isDebug();
    }

    /**
     * 重置瀑布流状态。
     */
    public void resetState() {
        // The helper is cleared before it receives this unit's tag and prefix. loaderSupplier must
        // already be assigned, because this class never creates it.
        fillHelper.reset();
        fillHelper.init(tag, logPrefix, getLogTag());
        loaderSupplier.init(getLogTag(), logPrefix);
    }

    /**
     * 开始加载：
     * 1. 若禁用加载，直接返回
     * 2. 整一层的代码位为空时，直接开始下一层
     * 3. 否则通过 loaderSupplier 获取广告配置后启动瀑布流
     */
    @Override
    public void startLoad() {
        Logger2.debug(tag, logPrefix + "使用" + featureName + "功能，串行加载广告配置");
        resetState();
        // Returns before any supplier call, so nothing is loaded and no next layer is started.
        if (isPreloadDisabled()) {
            return;
        }
        if (isLayerEmpty()) {
            Logger2.error(
                    tag,
                    featureName + "功能，整一层的代码位为空，所有瀑布流都不触发加载"
            );

            // Subclasses get the onEmptyPosition hook before control moves on to the next layer.
            onEmptyPosition();

            loadNextLayer();
            return;
        }

        loaderSupplier.load(loaders -> {
            onLoadersReceived(loaders);
        });
    }

    /**
     * loaderSupplier 获取完成后的回调，保存配置并启动瀑布流。
     *
     * @param loaders 广告配置列表
     */
    private void onLoadersReceived(List<LoaderConfig> loaders) {
        cachedLoaders = loaders;
        fillHelper.setLoaders(loaders);
        startWaterfall();
    }

    @Override
    public void onLoadStart() {
        fillHelper.onLoadStart();
    }

    @Override
    public boolean isLoaderSkipped(AdLoader loader) {
        return super.isLoaderSkipped(loader) || loader.isSkipped();
    }

    @Override
    public boolean supportsMultiFill() {
        // Needs both an enabled helper and a fill count above one; a fillCount of 1 gives false
        // even when the helper is on.
        return fillHelper.isEnabled() && fillCount > 1;
    }

    @Override
    public void onLoaderLoaded(AdLoader loader) {
        // The before and after hooks wrap the superclass handling, and the boolean tells the
        // helper whether the result was a failure.
        fillHelper.beforeResult(loader, false);
        super.onLoaderLoaded(loader);
        fillHelper.afterResult(loader, false);
    }

    @Override
    public void onLoaderFailed(AdLoader loader) {
        fillHelper.beforeResult(loader, true);
        super.onLoaderFailed(loader);
        fillHelper.afterResult(loader, true);
    }

    @Override
    public boolean interceptLoaded(AdLoader loader) {
        return fillHelper.intercept(loader);
    }

    @Override
    public boolean isBetterLoader(AdLoader newLoader, AdLoader cur) {
        return fillHelper.isBetter(newLoader, cur);
    }

    /**
     * 检查填充个数，未满足服务器配置时继续下探。
     */
    @Override
    public void onFillCheck(AdLoader loader) {
        // Only fill mode acts here. Example: with fillCount 3 and 1 cached, filling continues from
        // index 1; with 3 cached, completion is logged. With fillCount 1 and 0 cached, filling
        // also continues; with 1 cached, the last branch is reached.
        if (fillCache.size() < fillCount && isFillMode()) {
            Logger2.warn(tag, logPrefix + "当前填充个数为：" + fillCache.size()
                    + "，不满足服务器配置的填充个数：" + fillCount
                    + "，继续下探");
            fillHelper.continueFill(loader, fillCache.size());
        } else if (isFillMode() && fillCount > 1 && fillCache.size() >= fillCount) {
            Logger2.warn(tag, logPrefix + "当前填充个数为：" + fillCache.size()
                    + "，已满足服务器配置的填充个数：" + fillCount
                    + "，【填充完成】");
        } else if (isFillMode() && fillCount <= 1) {
            Logger2.info(tag, logPrefix
                    + "当前广告位没有配置瀑布流填充多个缓存");
        }
    }

    @Override
    public void onUnitPrepared() {
    }

    /**
     * 销毁填充助手状态及缓存。
     */
    @Override
    public void destroy() {
        // Superclass teardown runs first, then the helper's. Nulling cachedLoaders makes isEmpty
        // report true afterwards.
        super.destroy();
        fillHelper.destroy();
        cachedLoaders = null;
    }

    @Override
    public void handlePreload(boolean isLogicError) {
    }
}
