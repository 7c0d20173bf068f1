/*
 * A mutable bag of per-unit state with only getters and setters. No method checks or derives
 * anything, so every rule about these fields lives in the code that sets them. Nothing is
 * synchronized, so sharing one unit across threads needs outside locking.
 */
package unnamed;

/**
 * The state of one load unit (session) of an AdWorker: its counts, times and statistics result,
 * whether it was reported, and a show report waiting for that.
 */
public class UnitStatus {
    /**
     * Null until setPositionSetting runs.
     */
    private SharedPoolConfig.PoolSetting positionSetting;
    /** The unit's own statistics, filled in as its load goes and sent with its unit report. */
    private AdResult result = new AdResult();
    /**
     * The three counts start at 0. Their setters replace them outright, and nothing here
     * increments them.
     */
    private int unitCount;
    private int fillCount;
    private int requestCount;
    private String unitTag;
    private String loadMode;
    /**
     * Both start times stay 0 until their setters run, so a 0 means the setter hasn't been called
     * or was given 0.
     */
    private long configStartTime;
    private long loadStartTime;
    /**
     * reported, pendingShow and delayMarked start false and change only through their setters.
     */
    private boolean reported;
    private boolean sent;
    private boolean pendingShow;
    private boolean delayMarked;

    public SharedPoolConfig.PoolSetting getPositionSetting() {
        return positionSetting;
    }

    public void setPositionSetting(SharedPoolConfig.PoolSetting positionSetting) {
        this.positionSetting = positionSetting;
    }

    public AdResult getResult() {
        return result;
    }

    /**
     * Replacing the result drops the statistics gathered in the previous one. The field starts as
     * a fresh AdResult, so it is null only if null is set.
     */
    public void setResult(AdResult result) {
        this.result = result;
    }

    public int getUnitCount() {
        return unitCount;
    }

    public void setUnitCount(int unitCount) {
        this.unitCount = unitCount;
    }

    public int getFillCount() {
        return fillCount;
    }

    public void setFillCount(int fillCount) {
        this.fillCount = fillCount;
    }

    public int getRequestCount() {
        return requestCount;
    }

    public void setRequestCount(int requestCount) {
        this.requestCount = requestCount;
    }

    public String getUnitTag() {
        return unitTag;
    }

    public void setUnitTag(String unitTag) {
        this.unitTag = unitTag;
    }

    public void setLoadMode(String loadMode) {
        this.loadMode = loadMode;
    }

    public long getConfigStartTime() {
        return configStartTime;
    }

    public void setConfigStartTime(long configStartTime) {
        this.configStartTime = configStartTime;
    }

    public long getLoadStartTime() {
        return loadStartTime;
    }

    public void setLoadStartTime(long loadStartTime) {
        this.loadStartTime = loadStartTime;
    }

    public boolean isReported() {
        return reported;
    }

    public void setReported(boolean reported) {
        this.reported = reported;
    }

    public boolean isSent() {
        return sent;
    }

    public boolean isPendingShow() {
        return pendingShow;
    }

    public void setPendingShow(boolean pendingShow) {
        this.pendingShow = pendingShow;
    }

    public boolean isDelayMarked() {
        return delayMarked;
    }

    public void setDelayMarked(boolean delayMarked) {
        this.delayMarked = delayMarked;
    }
}
