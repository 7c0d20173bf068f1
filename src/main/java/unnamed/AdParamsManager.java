/*
 * One shared instance holds the param maps in a concurrent map keyed by ad kind and request type.
 */
package unnamed;

import android.util.ArrayMap;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The custom params (keys A, B, C, S) an ad request of a kind carries to the network, one set for
 * waterfall and one for bidding requests. None unless set.
 */
public final class AdParamsManager {
    private static final AdParamsManager INSTANCE = new AdParamsManager();

    private final Map<String, ArrayMap<String, String>> params = new ConcurrentHashMap<>();

    private AdParamsManager() {
    }

    public static AdParamsManager getInstance() {
        return INSTANCE;
    }

    /**
     * The key is the kind and the flag joined by a slash, so 3 and true look up "3/true"; the
     * result is null when that set is absent.
     */
    public ArrayMap<String, String> getParams(int adPosType, boolean isBidding) {
        return params.get(adPosType + "/" + isBidding);
    }
}
