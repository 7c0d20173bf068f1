/*
 * Wraps an ad that is already loaded so it can stand in the group chain. create binds the loader
 * to the target worker and makes it the group's head, and startLoad reports success at once
 * without loading anything over the network.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * A group holding one ad already loaded (from a cache pool or another position's load): loading
 * it only hands that ad to the worker, whose listener then hears the ad's show events.
 */
public class CacheGroup extends AdGroupBase {
    private final AdLoader cachedLoader;

    private CacheGroup(ParameterAdLoaderStratifyGroup parameter, AdLoader loader) {
        super(parameter);
        this.cachedLoader = loader;
    }

    public static CacheGroup create(ParameterAdLoaderStratifyGroup parameter, AdLoader loader) {
        CacheGroup group = new CacheGroup(parameter, loader);
        loader.bindToWorker(null, parameter.getTargetWorker(), parameter.getAdWorkerParams(), parameter.getSessionId(), parameter.getListener());
        loader.setGroup(group);
        group.head = loader;
        return group;
    }

    @Override
    public void startLoad() {
        // finished and succeedLoader are set before the callback is posted, so onAdLoaded finds
        // the cached loader as the result.
        finished = true;
        succeedLoader = cachedLoader;
        if (listener != null) {
            MainThreadExecutor.runOnMain(listener::onAdLoaded);
        }
    }
}
