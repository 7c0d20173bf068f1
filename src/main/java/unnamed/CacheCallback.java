/*
 * Reports a cache mode together with its count of cached ads.
 */
package unnamed;

/** Told how many ads of a cache mode are cached. */
public interface CacheCallback {
    void onCacheChanged(int cacheMode, int count);
}
