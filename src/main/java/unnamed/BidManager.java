/*
 * Only a holder for BidInfo, a plain record whose public fields are filled in place.
 */
package unnamed;

/**
 * Bidding results of a position.
 */
public class BidManager {

    /** The bid that won a position: its source, price and the strategy it ran under. */
    public static class BidInfo {
        public String sourceId;
        public String sourceName;
        public double bidEcpm;
        public double bidPrice;
        public int bidType;
        public String strategyId;
        /**
         * The whole price-band item, kept alongside its id in strategyId.
         */
        public BidStrategy.Item strategy;
    }
}
