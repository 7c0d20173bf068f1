/*
 * Plain data bean for one ad position's strategy. Its getters only read fields, and a few derived
 * checks answer the questions loaders ask about the position. Bidding is decided only by whether
 * bidConfigs has entries, never by bidStrategyType. Each source item carries a tier and an
 * optional order within that tier, which getPriority and getPriorityS expose. configFromCache and
 * useLocalStgReason are the only fields with setters, and nothing fills them from the backend's
 * JSON.
 */
package com.talratra.guang.adcore.ad.data;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * The strategy of one ad position as the backend's config serves it (JSON keys are the field
 * names): which ad sources to load (configs: waterfall, bidConfigs: bidding), in which order, and
 * the position's cache and price rules.
 */
public class PositionConfigBean {
    public String cpAdPosId;
    public String adPosId;
    public int adPositionType;
    public String adPositionTypeName;
    public String adPosName;
    public String stgId;
    public String stgName;
    public String crowdId;
    public String moduleId;
    public String moduleName;
    public String vadPosId;
    public String vadPosName;
    public String adPoolId;
    public boolean supportCacheStatus;
    public boolean usePreStg;
    public double ecpmLimit;
    /**
     * Starts at -1, so a config that omits this key keeps -1, unlike ecpmLimit, whose default is
     * 0.
     */
    public double bidEcpmLimit = -1;
    /** 0 normal, see AdConfigRequest for the other modes. */
    public int bidStrategyType;
    public String autoStrategyId;
    public int autoStrategyType;
    public int fillAdTargetNum;
    public ArrayList<PositionConfigItem> configs;
    public ArrayList<PositionConfigItem> bidConfigs;
    /** Set by the app, not the backend: the config came from the local cache, and why. */
    public boolean configFromCache;
    public String useLocalStgReason;

    public String getAdPosId() {
        return adPosId;
    }

    public String getCpAdPosId() {
        return cpAdPosId;
    }

    public int getAdPositionType() {
        return adPositionType;
    }

    public String getAdPositionTypeName() {
        return adPositionTypeName;
    }

    public String getAdPosName() {
        return adPosName;
    }

    public String getStgId() {
        return stgId;
    }

    public String getStgName() {
        return stgName;
    }

    public String getCrowdId() {
        return crowdId;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getVAdPosId() {
        return vadPosId;
    }

    public String getVadPosName() {
        return vadPosName;
    }

    public String getAdPoolId() {
        return adPoolId;
    }

    /** The waterfall sources (never the bidding ones). */
    public ArrayList<PositionConfigItem> getAdConfig() {
        return configs;
    }

    public ArrayList<PositionConfigItem> getBidConfigs() {
        return bidConfigs;
    }

    public boolean isEnableCache() {
        return supportCacheStatus;
    }

    public boolean isUsePresetCache() {
        return usePreStg;
    }

    public boolean isBidStrategy() {
        // A null list and an empty list both give false, whatever bidStrategyType holds.
        return bidConfigs != null && !bidConfigs.isEmpty();
    }

    public int getBidStrategyType() {
        return bidStrategyType;
    }

    public double getBidEcpmLimit() {
        return bidEcpmLimit;
    }

    public double getEcpmLimit() {
        return ecpmLimit;
    }

    public boolean isAutoStrategy() {
        // TextUtils.isEmpty covers both null and "", so either one means no auto strategy.
        return !TextUtils.isEmpty(autoStrategyId);
    }

    public String getAutoStrategyId() {
        return autoStrategyId;
    }

    public int getAutoStrategyType() {
        return autoStrategyType;
    }

    public int getFillAdTargetNum() {
        return fillAdTargetNum;
    }

    /** No source at all to load. */
    public boolean isEmpty() {
        // Example: configs is empty and bidConfigs is null gives true. A position with one bidding
        // source and no waterfall gives false, so it still loads.
        return (configs == null || configs.isEmpty()) && !isBidStrategy();
    }

    public boolean isConfigFromCache() {
        return configFromCache;
    }

    public void setConfigFromCache(boolean configFromCache) {
        this.configFromCache = configFromCache;
    }

    public boolean isLocalCacheConfig() {
        // Reads the same flag as isConfigFromCache, so the two always agree.
        return configFromCache;
    }

    public String getUseLocalStgReason() {
        return useLocalStgReason;
    }

    public void setUseLocalStgReason(String useLocalStgReason) {
        this.useLocalStgReason = useLocalStgReason;
    }

    /**
     * One ad source of a position: the network (adPlatform), its code position id (adId), its ad
     * type, its price (ecpm) and its place in the waterfall (outSort: tier, inSort: order in the tier).
     */
    public static class PositionConfigItem {
        public String adId;
        public String adName;
        public String adPlatform;
        public int adType;
        public String adTypeName;
        public String adStyle;
        public double ecpm;
        public String appId;
        /** 1 waterfall, 5 bidding (the backend's property code). */
        public int property;
        public int outSort;
        /**
         * Boxed so a missing key stays null instead of defaulting silently. getPriorityS maps null
         * to 0.
         */
        public Integer inSort;
        public int weight;

        public String getAdId() {
            return adId;
        }

        public String getAdName() {
            return adName;
        }

        public String getAdPlatform() {
            return adPlatform;
        }

        public int getAdType() {
            return adType;
        }

        public String getAdStyle() {
            return adStyle;
        }

        public double getEcpm() {
            return ecpm;
        }

        public int getPriority() {
            return outSort;
        }

        public int getPriorityS() {
            // An item without inSort reports 0, the same as an explicit 0, so the two cannot be
            // told apart here.
            return inSort != null ? inSort : 0;
        }

        public int getWeight() {
            return weight;
        }

        public boolean isBidding() {
            // Any other code, including the default 0, counts as waterfall.
            return property == 5;
        }
    }
}
