package unnamed;

/**
 * A bid request handed to {@link BidCallback#dispatch}.
 */
public class BidRequest {
}
