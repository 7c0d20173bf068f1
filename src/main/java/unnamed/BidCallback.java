/*
 * Validates tokens and turns a bid request into a response, possibly blocking.
 */
package unnamed;

public interface BidCallback {
    boolean isValid(String token);

    BidResponse dispatch(BidRequest request) throws InterruptedException;
}
