/*
 * A process-wide singleton that answers a smid request at once from the cached value and asks no
 * service.
 */
package unnamed;

/**
 * The Shumei device id (smid) of the attribution requests: the one kept in PackageListCache by
 * the last fetch, "" when none was ever had (no Shumei SDK runs on this host).
 */
public final class SmidHelper {
    private static final SmidHelper INSTANCE = new SmidHelper();

    private SmidHelper() {
    }

    public static SmidHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The callback runs synchronously on the caller's thread before fetchSmid returns.
     */
    public void fetchSmid(Callback callback) {
        callback.onSmidReceived(PackageListCache.getShumeiBoxId());
    }

    public interface Callback {
        void onSmidReceived(String smid);
    }
}
