/*
 * A Lombok bean with generated getters and setters for every field. The derived getters compute
 * the prepare-to-get intervals from the stored stamps, and the boxed Longs let the first get and
 * the recorded pre-take stay null until set.
 */
package unnamed;

import lombok.Getter;
import lombok.Setter;

/**
 * What one position's M_prepare/M_get/M_show reports carry (see AdMTracker): the session, the
 * position and strategy, the prepare/get times, the config state and the show result.
 */
@Getter
@Setter
public class AdTrackInfo {
    private String sessionId;
    private String sourceKey;
    private String sdkSceneId;
    private String adPosition;
    private String adPosName;
    private int adPositionType;
    private String adPositionTypeName;
    private String vAdPosId;
    private String vAdPosName;
    private String stgId;
    private String stgName;
    private String crowdId;
    private String autoStrategyId;
    private int autoStrategyType;
    private int priorityS;
    /** 0 normal config, 1 auto strategy, 2 not applied yet. */
    private int configMode;
    /** 1 configured, 2 no config, 3/4 auto mode without/with a ready ad. */
    private int configStatus;
    private long prepareTime;
    private long getTime;
    private Long firstGetTime;
    private Long recordedPreTake;
    private int getRequestingLevel;
    private int showRequestingLevel;
    private int fillLevel;
    private boolean loaderReady;
    private long elapsedTime;
    private double showEcpm;
    private double requestEcpm;
    private double cacheEcpm;
    private String cacheSourceId;
    private String cacheSourceType;
    private boolean showSuccess;
    private int showCode;
    private int statusCode;
    private int errorCode;
    private String errorMessage;

    /** Time from the prepare to this M_get. */
    public long getPreTake() {
        // A plain difference of the two stamps: a prepareTime of 1000 and a getTime of 1300 give
        // 300.
        return getTime - prepareTime;
    }

    /** Time from the prepare to the first M_get since the last reset. */
    public Long getFirstPreTake() {
        // Null while no first get time is stored; a first get at 1250 after a prepare at 1000
        // gives 250.
        return firstGetTime != null ? firstGetTime - prepareTime : null;
    }


    /** The position the last load ran for. */
    public String getAdId() {
        // Returns the same field that getAdPosition returns.
        return adPosition;
    }
}
