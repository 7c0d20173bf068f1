/*
 * Immutable request data built through a Builder: the private constructor copies every field once,
 * so later changes to the Builder do not reach requests already built. Unset Builder fields give
 * null for objects, 0 for ints and false for nativeRequest, so a request that never sets
 * bidStrategyType is not local.
 */
package unnamed;

/**
 * One position config request of an AdWorker: the position, its session and load mode, the price
 * floor, and who hears the result.
 */
public class AdConfigRequest {
    /** bidStrategyType of a position whose strategy is kept locally once cached ads are used. */
    public static final int MODE_LOCAL = 1;

    public final String productId;
    public final String posId;
    public final int positionType;
    public final String sessionId;
    /**
     * The Double is boxed, so null stands apart from a floor of 0.0.
     */
    public final Double ecpmLimit;
    public final int mode;
    public final int bidStrategyType;
    public final PositionConfigListener callback;
    public final boolean nativeRequest;

    private AdConfigRequest(Builder builder) {
        productId = builder.productId;
        posId = builder.posId;
        positionType = builder.positionType;
        sessionId = builder.sessionId;
        ecpmLimit = builder.ecpmLimit;
        mode = builder.mode;
        bidStrategyType = builder.bidStrategyType;
        callback = builder.callback;
        nativeRequest = builder.nativeRequest;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static String getModeName(int bidStrategyType) {
        // Returns one of two fixed labels: the first only for MODE_LOCAL, the second for every
        // other value, e.g. 0 or 2.
        return bidStrategyType == MODE_LOCAL ? "本地策略" : "实时请求";
    }

    public static boolean isLocalOnly(int bidStrategyType) {
        // This is the same test as getModeName, so the two always agree.
        return bidStrategyType == MODE_LOCAL;
    }

    /**
     * Each setter returns the builder for chaining, and the last call for a field wins.
     */
    public static final class Builder {
        private String productId;
        private String posId;
        private int positionType;
        private String sessionId;
        private Double ecpmLimit;
        private int mode;
        private int bidStrategyType;
        private PositionConfigListener callback;
        private boolean nativeRequest;

        public Builder productId(String productId) {
            this.productId = productId;
            return this;
        }

        public Builder posId(String posId) {
            this.posId = posId;
            return this;
        }

        public Builder positionType(int positionType) {
            this.positionType = positionType;
            return this;
        }

        public Builder sessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder ecpmLimit(Double ecpmLimit) {
            this.ecpmLimit = ecpmLimit;
            return this;
        }

        public Builder mode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder bidStrategyType(int bidStrategyType) {
            this.bidStrategyType = bidStrategyType;
            return this;
        }

        public Builder callback(PositionConfigListener callback) {
            this.callback = callback;
            return this;
        }

        public Builder nativeRequest(boolean nativeRequest) {
            this.nativeRequest = nativeRequest;
            return this;
        }

        public AdConfigRequest build() {
            return new AdConfigRequest(this);
        }
    }
}
