/*
 * Tracks, for the whole process, which worker hosts each virtual position id. isLoading claims or
 * checks a position, release drops every claim a worker holds, and canRecycle checks whether it
 * still holds one.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Physical positions that share a virtual position load it one at a time: the first worker to
 * ask hosts the load until it is released, the others find it loading.
 */
public final class VirtualPosManager {
    private static final VirtualPosManager INSTANCE = new VirtualPosManager();

    private final Map<String, AdWorker> hosts = new ConcurrentHashMap<>();

    private VirtualPosManager() {
    }

    public static VirtualPosManager getInstance() {
        return INSTANCE;
    }

    /** True when another worker hosts the virtual position; otherwise this worker becomes its host. */
    public boolean isLoading(String vAdPosId, AdWorker worker) {
        // compute is atomic per key, so two workers asking at the same moment cannot both become
        // host, and a destroyed host is replaced. Example: A asks for "v1" and gets false, B then
        // gets true, and after release(A) B's next ask makes B the host.
        AdWorker host = hosts.compute(vAdPosId, (k, cur) -> cur == null || cur.isDestroyed() ? worker : cur);
        return host != worker;
    }

    public void release(AdWorker worker) {
        hosts.values().removeIf(host -> host == worker);
    }

    /** A worker's ad may be recycled unless it still hosts a virtual position. */
    public boolean canRecycle(AdWorker worker) {
        return !hosts.containsValue(worker);
    }
}
