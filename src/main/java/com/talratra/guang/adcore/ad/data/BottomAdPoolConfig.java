/*
 * Plain data holder for the bottom pool config, with usable pools and failed pools in separate
 * lists. All items share the position fields of PositionConfigBean. An item counts as usable when
 * its errorMsg is absent. The no-arg constructor leaves both lists null, so readers must handle
 * null as well as empty.
 */
package com.talratra.guang.adcore.ad.data;

import java.util.List;

/**
 * The bottom (fallback) pool config: one item per ad kind whose pool is kept filled, and the
 * kinds whose config failed.
 */
public class BottomAdPoolConfig {
    public List<SuccessPositionConfigItem> poolConfigs;
    public List<ErrorPositionConfigItem> errorPoolConfigs;

    public BottomAdPoolConfig() {
    }

    public BottomAdPoolConfig(List<SuccessPositionConfigItem> poolConfigs, List<ErrorPositionConfigItem> errorPoolConfigs) {
        this.poolConfigs = poolConfigs;
        this.errorPoolConfigs = errorPoolConfigs;
    }

    public static class BottomAdPoolConfigItem extends PositionConfigBean {
        /** Why the pool's config failed; null for a usable pool. */
        public String errorMsg;

        public boolean isSuccess() {
            // A null message and an empty message both count as no error.
            return errorMsg == null || errorMsg.isEmpty();
        }
    }

    /** A pool to keep filled with at least minCacheAdCount ads (the backend's baseAdCount). */
    public static class SuccessPositionConfigItem extends BottomAdPoolConfigItem {
        public int minCacheAdCount;

        public void setBaseAdCount(int baseAdCount) {
            this.minCacheAdCount = baseAdCount;
        }
    }

    public static class ErrorPositionConfigItem extends BottomAdPoolConfigItem {
    }
}
