/*
 * An outer holder for immutable Item values. Each Item ties a strategy id to a lower and an upper
 * price bound, fixed at construction.
 */
package unnamed;

/**
 * The bidding strategies of a position; an item is one price band a bid strategy applies in.
 */
public class BidStrategy {

    public static class Item {
        private final String strategyId;
        private final double lowerBound;
        private final double upperBound;

        /**
         * Callers pass the bounds in order; the constructor stores them as given.
         */
        public Item(String strategyId, double lowerBound, double upperBound) {
            this.strategyId = strategyId;
            this.lowerBound = lowerBound;
            this.upperBound = upperBound;
        }

        public String getStrategyId() {
            return strategyId;
        }

        public double getLowerBound() {
            return lowerBound;
        }

        public double getUpperBound() {
            return upperBound;
        }
    }
}
