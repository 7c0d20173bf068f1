package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Builds the groups of one position load from its config: one tier per priority of the
 * waterfall sources (outSort, lowest first), the bidding sources as the first tier. A source
 * whose network isn't in the app makes no loader; with no loader at all there is no group.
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
        if (config.getBidConfigs() != null && !config.getBidConfigs().isEmpty()) {
            tiers.put(Integer.MIN_VALUE, new ArrayList<>(config.getBidConfigs()));
        }
        if (config.getAdConfig() != null) {
            for (PositionConfigBean.PositionConfigItem item : config.getAdConfig()) {
                tiers.computeIfAbsent(item.getPriority(), k -> new ArrayList<>()).add(item);
            }
        }
        AdGroupBase first = null;
        AdGroupBase last = null;
        int level = 0;
        for (List<PositionConfigBean.PositionConfigItem> items : tiers.values()) {
            AdGroupBase tier = new AdGroupBase(parameter(builder, level)) {
            };
            tier.level = level;
            for (PositionConfigBean.PositionConfigItem item : items) {
                AdLoader loader = createLoader(builder, item);
                if (loader != null) {
                    loader.setSessionId(builder.sessionId);
                    loader.setTargetWorker(builder.worker);
                    loader.setLayer(level);
                    loader.setPosition(config.getAdPosId(), config.getAdPositionType());
                    loader.setStrategyInfo(config);
                    tier.addLoader(loader);
                }
            }
            if (tier.head == null) {
                continue;
            }
            if (first == null) {
                first = tier;
            } else {
                last.setNextGroup(tier);
            }
            last = tier;
            level++;
        }
        return first;
    }

    private static ParameterAdLoaderStratifyGroup parameter(Builder builder, int level) {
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
        parameter.setPriorityS(level);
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
