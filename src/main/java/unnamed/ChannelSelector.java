/*
 * Maps an ad loader's source name to a shared AdChannel, building each channel lazily on first
 * request and reusing it afterwards. getChannel picks a factory by exact source name. Every
 * factory goes through BaseChannelFactory.createChannel, which creates an AdChannelImpl and sets
 * its concurrency from the current ad config. Channels are cached in fields of the selector
 * instance, so reuse holds only within one ChannelSelector; a new selector builds fresh channels.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public class ChannelSelector {

    private AdChannel channelCsj;
    private AdChannel channelGdt;
    private AdChannel channelBaidu;
    private AdChannel channelKuaiShou;
    private AdChannel channelGeneral;

    public ChannelSelector() {
    }

    public AdChannel getChannel(AdLoader adLoader) {
        // Names are compared case-sensitively by calling equals on the literal. A null name
        // therefore raises no exception and falls through to the general channel, as "Baidu" or
        // any unlisted name does.
        final String channelName = adLoader.getAdSource().getSourceName();
        if ("CSJ".equals(channelName)) {
            // Concurrency is read from config only here, when the channel is first built for this
            // source; the cached channel is returned unchanged on later calls.
            if (channelCsj == null) {
                // 构建穿山甲通道
                channelCsj = new CsjChannelFactory().createChannel(channelName);
            }
            return channelCsj;
        } else if ("GDT".equals(channelName)) {
            if (channelGdt == null) {
                // 构建广点通通道
                channelGdt = new GdtChannelFactory().createChannel(channelName);
            }
            return channelGdt;
        } else if ("KuaiShou".equals(channelName)) {
            if (channelKuaiShou == null) {
                // 构建快手通道
                channelKuaiShou = new KuaiShouChannelFactory().createChannel(channelName);
            }
            return channelKuaiShou;
        } else if ("baidu".equals(channelName)) {
            if (channelBaidu == null) {
                // 构建百度通道
                channelBaidu = new BaiduChannelFactory().createChannel(channelName);
            }
            return channelBaidu;
        } else {
            // All unmatched sources share this one channel, which is named with a fixed label
            // rather than their own source name.
            if (channelGeneral == null) {
                // 其他渠道使用通用通道
                final String generalChannelName = "通用通道";
                channelGeneral = new GeneralChannelFactory().createChannel(generalChannelName);
            }
            return channelGeneral;
        }
    }

    public abstract static class BaseChannelFactory implements AdChannelFactory {

        public static final int DEFAULT_COUNT = 1;

        /**
         * The private constructor limits subclasses to the factories nested in ChannelSelector,
         * which Java permits because they share the enclosing class.
         */
        private BaseChannelFactory() {
        }

        @Override
        public AdChannel createChannel(String channelName) {
            AdChannel adChannel = new AdChannelImpl(channelName);
            // The subclass supplies the count. For example, with no ad config loaded the CSJ
            // factory returns DEFAULT_COUNT, so the channel is built with concurrency 1.
            int count = getConcurrency(channelName);
            adChannel.setConcurrency(count);
            Logger2.d("ygsdk_AD_LOAD", "构建[" + channelName + "]通道，并发数：" + count);
            return adChannel;
        }

        // 读取各渠道并发数配置，未配置时返回 null
        public AdConfig.ChannelConfig getConfig() {
            AdConfig config = AdConfigManager.getAdConfig();
            if (config != null && config.channelConfig != null) {
                return config.channelConfig;
            }
            return null;
        }
    }

    public static final class CsjChannelFactory extends BaseChannelFactory {
        private CsjChannelFactory() {
        }

        @Override
        public int getConcurrency(String channelName) {
            // getConfig runs twice, re-reading the ad config each time, and channelName is
            // ignored.
            return getConfig() != null ? getConfig().csjConcurrency : DEFAULT_COUNT;
        }
    }

    public static final class GdtChannelFactory extends BaseChannelFactory {
        private GdtChannelFactory() {
        }

        @Override
        public int getConcurrency(String channelName) {
            return getConfig() != null ? getConfig().gdtConcurrency : DEFAULT_COUNT;
        }
    }

    public static final class BaiduChannelFactory extends BaseChannelFactory {
        private BaiduChannelFactory() {
        }

        @Override
        public int getConcurrency(String channelName) {
            return getConfig() != null ? getConfig().baiduConcurrency : DEFAULT_COUNT;
        }
    }

    public static final class KuaiShouChannelFactory extends BaseChannelFactory {
        private KuaiShouChannelFactory() {
        }

        @Override
        public int getConcurrency(String channelName) {
            return getConfig() != null ? getConfig().kuaiShouConcurrency : DEFAULT_COUNT;
        }
    }

    public static final class GeneralChannelFactory extends BaseChannelFactory {
        private GeneralChannelFactory() {
        }

        @Override
        public int getConcurrency(String channelName) {
            return getConfig() != null ? getConfig().generalConcurrency : DEFAULT_COUNT;
        }
    }
}
