package unnamed;

import java.util.List;

/**
 * The SDK's global ad config from the backend (combineGlobalConfig / globalConfig).
 */
public class AdConfig {
    /** Positions the backend has closed: they fail at once without a request. */
    public List<String> closedPosIds;

    // --- ads-sources: members ChannelSelector reads ---
    /** How many loads each network's channel runs at once. */
    public ChannelConfig channelConfig;

    public static class ChannelConfig {
        public int csjConcurrency;
        public int gdtConcurrency;
        public int baiduConcurrency;
        public int kuaiShouConcurrency;
        public int generalConcurrency;
    }
}
