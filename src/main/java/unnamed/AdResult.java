/*
 * A Lombok bean: every field gets a generated getter and setter, except where a hand-written
 * method of the same name exists, so strategyLevel and bidFlag keep only their hand-written
 * overloads. fromConfig seeds the position and strategy fields; callers fill the source, price,
 * time and error fields as the request runs, and getCostTime derives the duration from the two
 * time stamps.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import lombok.Getter;
import lombok.Setter;

/**
 * The statistics of one ad request (one loader, or one worker's whole load): the position and
 * strategy it ran under, the source that served it, its prices, times and result. The statistics
 * reporters send it as it is.
 */
@Getter
@Setter
public class AdResult {
    private String sessionId;
    private String trackSessionId;
    private String posId;
    private String productId;
    private String cpAdPosId;
    private String adPositionId;
    private String adPosName;
    private int adPositionType;
    private String adPositionTypeName;
    private String vAdPosId;
    private String vAdPosName;
    private String moduleId;
    private String moduleName;
    private String stgId;
    private String stgName;
    private String crowdId;
    private String autoStrategyId;
    private int autoStrategyType;
    private String scene;
    private String extraTag;
    private String loadType;
    private String loadFlags;
    private int workerHash;
    private int showMode;
    private String showParam;
    private long strategyLevel;
    private int unitCount;
    private int fillCount;
    private int requestCount;
    private int fillTargetNum;
    private String unitTag;
    private String unitType;
    private boolean configFromCache;
    private String useLocalStgReason;
    private boolean usePresetCache;
    private String sourceId;
    private String sourceName;
    private String sourceType;
    private String sourcePlatform;
    private String originSourceName;
    private String placementName;
    private int priority;
    private double ecpm;
    private double ecpmLimit;
    /**
     * Boxed, so a worker limit can stay null when none was set, unlike the primitive ecpmLimit,
     * which defaults to 0.
     */
    private Double workerEcpmLimit;
    private double showEcpm;
    private double requestEcpm;
    private double winnerEcpm;
    private double ownEcpm;
    private int bidMode;
    private String bidFlag;
    private double bidPrice;
    private double bidEcpm;
    private String bidSourceName;
    private String bidSourceId;
    private long requestStartTime;
    private long finishTime;
    private long priceEndTime;
    private long chainEndTime;
    private int errorCode;
    private String errorMsg;

    /**
     * Both overloads store into the long field; an int argument is widened, so 7 is kept as 7L.
     */
    public void setStrategyLevel(int strategyLevel) {
        this.strategyLevel = strategyLevel;
    }

    public void setStrategyLevel(long strategyLevel) {
        this.strategyLevel = strategyLevel;
    }

    /** Time from the request to its result, 0 while it runs. */
    public long getCostTime() {
        // Both stamps must be set: a requestStartTime of 1000 and a finishTime of 1450 give 450,
        // while a zero start or finish gives 0 rather than a negative or epoch-sized value.
        return finishTime > 0 && requestStartTime > 0 ? finishTime - requestStartTime : 0;
    }

    /** The position part of a position config. */
    public static AdResult fromConfig(PositionConfigBean config) {
        // A null config yields a result with every field at its default: nulls, zeros and false.
        AdResult result = new AdResult();
        if (config != null) {
            // Only the position, module, strategy and config-origin fields are copied; the
            // position id goes into posId, not adPositionId.
            result.posId = config.getAdPosId();
            result.cpAdPosId = config.getCpAdPosId();
            result.adPosName = config.getAdPosName();
            result.adPositionType = config.getAdPositionType();
            result.adPositionTypeName = config.getAdPositionTypeName();
            result.vAdPosId = config.getVAdPosId();
            result.vAdPosName = config.getVadPosName();
            result.moduleId = config.getModuleId();
            result.moduleName = config.getModuleName();
            result.stgId = config.getStgId();
            result.stgName = config.getStgName();
            result.crowdId = config.getCrowdId();
            result.configFromCache = config.isConfigFromCache();
            result.useLocalStgReason = config.getUseLocalStgReason();
        }
        return result;
    }


    private int bidType;
    private String bidStrategyId;
    private double bidLowerBound;
    private double bidUpperBound;
    private String originAdPositionId;
    private double originEcpm;
    private int originPriority;
    private long cacheDuration;
    private String floorSource;
    private int floorType;
    /**
     * Boxed like workerEcpmLimit, so a missing floor price can be told apart from a floor of 0.
     */
    private Double floorEcpm;
    private int floorLevel;
    private String extraInfo;

    /** The price band of the bid strategy the result ran under. */
    public void setBidBounds(double lowerBound, double upperBound) {
        this.bidLowerBound = lowerBound;
        this.bidUpperBound = upperBound;
    }

    public void setBidFlag(boolean bid) {
        // Stores the flag as text, "1" for true and "0" for false, in the same field the String
        // overload sets directly.
        this.bidFlag = bid ? "1" : "0";
    }

    public void setBidFlag(String bidFlag) {
        this.bidFlag = bidFlag;
    }


    private long fillStartTime;
}
