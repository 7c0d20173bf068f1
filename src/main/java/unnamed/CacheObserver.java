/*
 * Receives the ad position with its new cached count.
 */
package unnamed;

/** Observes ad cache changes while its lifecycle owner lives. */
public interface CacheObserver {
    void onCacheChanged(String position, int count);
}
