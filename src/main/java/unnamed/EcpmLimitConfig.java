/*
 * An immutable snapshot of a price floor: all five fields are final and are set only by the
 * constructor.
 */
package unnamed;

/**
 * The price floor a worker loads above (AdWorker.loadWithEcpmConfig): the cached ad that sets it
 * (its source, type, ecpm and level) and when the floor was taken.
 */
public class EcpmLimitConfig {
    private final long startTime;
    private final String floorSource;
    private final int floorType;
    /**
     * The floor ecpm is boxed, so it may be null, and callers that unbox it must check for null
     * first.
     */
    private final Double floorEcpm;
    private final int floorLevel;

    public EcpmLimitConfig(long startTime, String floorSource, int floorType, Double floorEcpm, int floorLevel) {
        this.startTime = startTime;
        this.floorSource = floorSource;
        this.floorType = floorType;
        this.floorEcpm = floorEcpm;
        this.floorLevel = floorLevel;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getFloorSource() {
        return floorSource;
    }

    public int getFloorType() {
        return floorType;
    }

    public Double getFloorEcpm() {
        return floorEcpm;
    }

    public int getFloorLevel() {
        return floorLevel;
    }
}
