/*
 * Cancellable data source contract, with a nested callback through which fetchers report loaded
 * data, failures, or request rescheduling.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;

public interface DataFetcher {

    void cancel();

    boolean isCancelled();

    /**
     * Both ready and failed callbacks carry the source key and data source; only the ready path
     * also gets the attempted key.
     */
    interface FetcherCallback {
        void onDataFetcherReady(CacheKey sourceKey, @Nullable Object data, DataFetcher2<?> fetcher,
                DataSource dataSource, CacheKey attemptedKey);

        void onDataFetcherFailed(CacheKey sourceKey, Exception e, DataFetcher2<?> fetcher, DataSource dataSource);

        void reschedule();
    }
}
