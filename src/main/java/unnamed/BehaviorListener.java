/*
 * Values go back through Callback.onResult as strings rather than as return values, and
 * getBehaviorId tells the SDK which behaviour they belong to.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * A custom user behaviour the SDK counts (identified by its behaviour id): told of each ad load
 * and each heartbeat, it answers its current value through the callback.
 */
public interface BehaviorListener {
    int getBehaviorId();

    void onAdLoad(AdLoader loader, Callback callback);

    void recordHeartbeat(Callback callback);

    interface Callback {
        void onResult(String value);
    }
}
