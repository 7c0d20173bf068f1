/*
 * A plain data holder for the backend's ad config: closed positions, the filters of two pools,
 * concurrency per network channel, and per-product material rules. No field has a default, so
 * every list and nested object stays null until it is set.
 */
package unnamed;

import java.util.List;

/**
 * The SDK's global ad config from the backend (combineGlobalConfig / globalConfig).
 */
public class AdConfig {
    /** Positions the backend has closed: they fail at once without a request. */
    public List<String> closedPosIds;


    /** Positions kept out of the high-price pool, by ad kind. */
    public List<PositionFilter> filters;
    /** Positions kept out of the bottom pool, by ad kind. */
    public List<PositionFilter> positionFilters;

    /** The positions of one ad kind a pool filter lists (the two lists name the fields apart). */
    public static class PositionFilter {
        public int positionType;
        public List<String> filterTypes;
        public int adPositionType;
        public List<String> posIds;
    }

    /** How many loads each network's channel runs at once. */
    public ChannelConfig channelConfig;

    public static class ChannelConfig {
        /**
         * An unset int is 0, and nothing in this class replaces 0 with another value.
         */
        public int csjConcurrency;
        public int gdtConcurrency;
        public int baiduConcurrency;
        public int kuaiShouConcurrency;
        public int generalConcurrency;
    }

    /** Per product: the ad kinds whose repeated creatives are kept out of the caches. */
    public List<MaterialStrategy> materialStrategies;

    public static class MaterialStrategy {
        public String productId;
        /**
         * Ad kinds are given as integer codes.
         */
        public List<Integer> adPositionTypes;
        /** The control holds for bidding requests too. */
        public boolean bidEnabled;
    }
}
