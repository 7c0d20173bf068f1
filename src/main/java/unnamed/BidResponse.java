package unnamed;

/**
 * The answer {@link BidCallback#dispatch} returns for a {@link BidRequest}.
 */
public class BidResponse {
}
