/*
 * Data holder for the high-price pool config, delivered together with the bottom pools it relies
 * on. Usable and failed items of each kind arrive in separate lists. Each high-price item adds
 * pool size, refill pacing and a bid price limit to the position strategy. It reports success the
 * same way the bottom pool items do, by an absent errorMsg.
 */
package com.talratra.guang.adcore.ad.data;

import java.util.List;

/**
 * The high-price pool config: the pools to keep filled (poolConfigs, errorPoolConfigs) and the
 * bottom pools served with it.
 */
public class HighEcpmPositionConfigBean {
    public List<HighEcpmPositionConfigItem> poolConfigs;
    public List<HighEcpmPositionConfigItem> errorPoolConfigs;
    public List<BottomAdPoolConfig.SuccessPositionConfigItem> bottomAdPoolConfigs;
    public List<BottomAdPoolConfig.ErrorPositionConfigItem> errorBottomAdPoolConfigs;

    /**
     * One pool of an ad kind: how many ads to keep (minCacheCount) and how the refill is paced
     * (minDuration..maxDuration seconds in stepCount steps). A failed item carries errorMsg.
     */
    public static class HighEcpmPositionConfigItem extends PositionConfigBean {
        public int minCacheCount;
        public int stepCount;
        public int minDuration;
        public int maxDuration;
        public double bidLimitEcpm;
        public String errorMsg;

        public boolean isSuccess() {
            // A null or empty errorMsg both give true.
            return errorMsg == null || errorMsg.isEmpty();
        }
    }
}
