/*
 * Snapshot of one cached ad: its placement id, eCPM price, source name, priority and the pool it
 * belongs to, where 0 to 3 stand for normal, shared, high-price and backup. It is built either
 * from a live AdLoader, which works out the pool from the loader's flags, or from an AdInfo with
 * the pool given explicitly. getPoolName turns the pool into a display label.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * 缓存的广告填充组件信息
 */
public class CacheInfo {

    /**
     * 普通池
     */
    public static final int POOL_NORMAL = 0;
    /**
     * 共享池
     */
    public static final int POOL_SHARED = 1;
    /**
     * 高价池
     */
    public static final int POOL_HIGH = 2;
    /**
     * 兜底池
     */
    public static final int POOL_BACKUP = 3;

    public final String adId;
    public final double price;
    /**
     * poolType is the only non-final field, so it can change after construction.
     */
    public int poolType;
    public final int priorityLevel;
    public final String adSourceName;

    public CacheInfo(AdLoader adLoader) {
        this.price = adLoader.getEcpm();
        this.adId = adLoader.getPositionId();
        this.adSourceName = adLoader.getAdSourceName();
        // The order of checks decides the pool. A loader that reports several pool flags takes the
        // first match, in the order shared, high-price, backup, and otherwise normal.
        if (adLoader.isSharedPoolAd()) {
            this.poolType = POOL_SHARED;
        } else if (adLoader.isHighPricePoolAd()) {
            this.poolType = POOL_HIGH;
        } else if (adLoader.isBackupPoolAd()) {
            this.poolType = POOL_BACKUP;
        } else {
            this.poolType = POOL_NORMAL;
        }
        this.priorityLevel = adLoader.getPriorityLevel();
    }

    /**
     * The pool and priority are taken as given and not checked against the four constants.
     */
    public CacheInfo(AdInfo adSourceInfo, int poolType, int priorityLevel) {
        this.price = adSourceInfo.getEcpm();
        this.adId = adSourceInfo.getPlacementId();
        this.adSourceName = adSourceInfo.getSourceName();
        this.poolType = poolType;
        this.priorityLevel = priorityLevel;
    }

    public String getPoolName() {
        // A poolType outside 0 to 3, which the second constructor or a later assignment allows,
        // keeps this unknown label.
        String poolName = "未知";
        if (isSharedPool()) {
            poolName = "共享池";
        } else if (isHighPricePool()) {
            poolName = "高价池";
        } else if (isBackupPool()) {
            poolName = "兜底池";
        } else if (isNormalPool()) {
            poolName = "普通池";
        }
        return poolName;
    }

    public boolean isNormalPool() {
        return poolType == POOL_NORMAL;
    }

    public boolean isSharedPool() {
        return poolType == POOL_SHARED;
    }

    public boolean isHighPricePool() {
        return poolType == POOL_HIGH;
    }

    public boolean isBackupPool() {
        return poolType == POOL_BACKUP;
    }
}
