/*
 * Looks up MMKV instances by id; MMKV must be initialised before the first call.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

/** The app's key-value stores, one MMKV instance per store id. */
public final class KvStore {
    private KvStore() {
    }

    public static MMKV get(String storeId) {
        return MMKV.mmkvWithID(storeId);
    }
}
