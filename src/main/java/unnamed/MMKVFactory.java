/*
 * Initialises MMKV once per process with the application that ContextHolder returns, then opens
 * stores by id; get is the same call.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

/** Opens the SDK's MMKV stores by id, initialising MMKV with the SDK's application on first use. */
public final class MMKVFactory {
    private static volatile boolean initialized;

    private MMKVFactory() {
    }

    public static MMKV getMMKV(String id) {
        // Double-checked locking: the volatile flag skips the lock once set, and the second check
        // stops two racing first calls from initialising twice.
        if (!initialized) {
            synchronized (MMKVFactory.class) {
                if (!initialized) {
                    MMKV.initialize(ContextHolder.getApplication());
                    initialized = true;
                }
            }
        }
        return MMKV.mmkvWithID(id);
    }

    public static MMKV get(String id) {
        return getMMKV(id);
    }
}
