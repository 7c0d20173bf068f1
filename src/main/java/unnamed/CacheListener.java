/*
 * Generic over the info type, so each pool chooses what it reports.
 */
package unnamed;

/**
 * Hears of an ad that came into a cache pool.
 */
public interface CacheListener<T> {
    void onChanged(T info);
}
