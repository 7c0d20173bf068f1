/*
 * Abstract contract for ad operations: initializing, refreshing, requesting ads by tag, fetching a
 * tag's CacheStore.CacheEntry config, requesting with a given config entry, and checking
 * readiness. Each operation reports completion through ActionCallback, except fetchConfig, which
 * hands back an entry that may be null.
 */
package unnamed;

import androidx.annotation.Nullable;

public abstract class AdActionHandler {
    public abstract void initialize(ActionCallback callback);
    public abstract void refresh(ActionCallback callback);

    public abstract void requestAds(String tag, boolean immediate, ActionCallback callback);
    public abstract void fetchConfig(String tag, ResultCallback callback);
    public abstract void requestAdsWithConfig(String tag, CacheStore.CacheEntry config, ActionCallback callback);

    public abstract void checkAdReady(String tag, ActionCallback callback);

    /**
     * 广告操作完成后的回调接口
     */
    public interface ActionCallback {
        void onComplete();
    }

    /**
     * 结果回调接口
     */
    public interface ResultCallback {
        void onResult(@Nullable CacheStore.CacheEntry result);
    }
}
