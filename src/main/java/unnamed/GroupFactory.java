package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds the groups of one position load from its config: the waterfall is one CompareGroup tier
 * per priority of its sources (outSort, lowest first), each tier timing out into the next; with
 * bidding sources, a CompareGroupLoader of them is the root group, watching the waterfall and
 * handing out whichever of the two has the higher eCPM. A source whose network isn't in the app
 * makes no loader; with no loader at all there is no group.
 */
public final class GroupFactory {
    private GroupFactory() {
    }

    public static final class Builder {
        public String sessionId;
        public String productId;
        public boolean realtime;
        public Context context;
        public AdWorker worker;
        public PositionConfigBean config;
        public SceneAdRequest request;
        public long buildCost;
    }

    public static AdGroupBase build(Builder builder) {
        PositionConfigBean config = builder.config;
        TreeMap<Integer, List<PositionConfigBean.PositionConfigItem>> tiers = new TreeMap<>();
        if (config.getAdConfig() != null) {
            for (PositionConfigBean.PositionConfigItem item : config.getAdConfig()) {
                tiers.computeIfAbsent(item.getPriority(), k -> new ArrayList<>()).add(item);
            }
        }
        // the fill count and success priority are shared by every tier of one load
        ParameterAdLoaderStratifyGroup.CommonParams common = new ParameterAdLoaderStratifyGroup.CommonParams();
        common.setSceneAdRequest(builder.request);
        common.setConfigTimeCost(builder.buildCost);
        CompareGroup first = null;
        CompareGroup last = null;
        List<CompareGroup> waterfall = new ArrayList<>();
        for (Map.Entry<Integer, List<PositionConfigBean.PositionConfigItem>> entry : tiers.entrySet()) {
            CompareGroup tier = new CompareGroup(parameter(builder, common, entry.getKey())) {
            };
            if (!addLoaders(builder, tier, entry.getValue(), waterfall.size())) {
                continue;
            }
            if (first == null) {
                first = tier;
            } else {
                last.setNextGroup(tier);
            }
            last = tier;
            waterfall.add(tier);
        }
        if (!config.isBidStrategy()) {
            return first;
        }
        BiddingGroup bidding = new BiddingGroup(parameter(builder, common, 0));
        if (!addLoaders(builder, bidding, config.getBidConfigs(), 0)) {
            return first;
        }
        bidding.setParentGroup(first);
        bidding.setRequestScheduler(new DefaultFillScheduler(bidding));
        // every tier reports its lowest eCPM, its fill and its end to the bidding group
        for (CompareGroup tier : waterfall) {
            tier.addObserver(bidding);
        }
        return bidding;
    }

    /** Gives the group a loader for each source whose network is in the app; says if it got any. */
    private static boolean addLoaders(Builder builder, AdGroupBase group, List<PositionConfigBean.PositionConfigItem> items,
                                      int level) {
        group.level = level;
        for (PositionConfigBean.PositionConfigItem item : items) {
            AdLoader loader = createLoader(builder, item);
            if (loader != null) {
                loader.setSessionId(builder.sessionId);
                loader.setTargetWorker(builder.worker);
                loader.setLayer(level);
                loader.setPosition(builder.config.getAdPosId(), builder.config.getAdPositionType());
                loader.setStrategyInfo(builder.config);
                group.addLoader(loader);
            }
        }
        return group.head != null;
    }

    /**
     * The bidding sources of a position: priced against each other and against the waterfall
     * (its parent group), which its load starts too. Without a waterfall there is nothing to
     * compare with.
     */
    static final class BiddingGroup extends CompareGroupLoader {
        BiddingGroup(ParameterAdLoaderStratifyGroup parameter) {
            super(parameter);
        }

        @Override
        public void startLoad() {
            if (parentGroup == null) {
                waterfallDone = true;
                noCompareGroup = true;
            }
            super.startLoad();
            if (parentGroup != null) {
                parentGroup.startLoad();
            }
        }

        /**
         * A bid stays in the chain when it is pooled or picked: the price comparison, the loss
         * notices and the check that every bid has its result walk all bids of the group.
         */
        @Override
        public void removeLoader(AdLoader loader) {
        }

        @Override
        public void addLoader(AdLoader loader) {
            if (!containsLoader(loader)) {
                super.addLoader(loader);
            }
        }

        /** The winner is told it won, with the second price the comparison set on it. */
        @Override
        public void onLoaderSettled(AdLoader current, AdLoader compareLoader) {
            current.markWinner();
        }
    }

    private static ParameterAdLoaderStratifyGroup parameter(Builder builder, ParameterAdLoaderStratifyGroup.CommonParams common,
                                                            int priority) {
        ParameterAdLoaderStratifyGroup parameter = new ParameterAdLoaderStratifyGroup();
        parameter.setTargetWorker(builder.worker);
        parameter.setAdProductID(builder.productId);
        parameter.setAdPositionID(builder.worker.getPosIdValue());
        parameter.setListener(builder.worker.getListener());
        parameter.setContext(builder.context);
        parameter.setAdWorkerParams(builder.worker.getWorkerConfig());
        parameter.setStgId(builder.config.getStgId());
        parameter.setAdPositionType(builder.config.getAdPositionType());
        parameter.setSessionId(builder.sessionId);
        parameter.setAutoStrategy(builder.config.isAutoStrategy());
        parameter.setBidStrategy(builder.config.isBidStrategy());
        parameter.setConfigFillCount(builder.config.getFillAdTargetNum());
        parameter.setPriorityS(priority);
        parameter.setCommonParams(common);
        return parameter;
    }

    /** The loader of the source's network, the network made and started on its first use. */
    private static AdLoader createLoader(Builder builder, PositionConfigBean.PositionConfigItem item) {
        AdSourceManager manager = AdSourceManager.getInstance();
        AdConfigHolder source = manager.getAdSource(item.getAdPlatform());
        if (source == null) {
            source = AdSourceRegistry.create(item.getAdPlatform());
            if (source == null) {
                Logger2.warn(builder.worker.getLogTagValue(), "广告源未接入：" + item.getAdPlatform());
                return null;
            }
            source.init(builder.context);
            manager.addAdSource(source);
        }
        return source.createLoader(builder.context, item, builder.worker.getListener(), builder.worker.getWorkerConfig(),
                builder.worker.getPosIdValue());
    }
}
