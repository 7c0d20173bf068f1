/*
 * Answers at once: fetchBlackBox calls the callback on the caller's thread, before it returns,
 * with whatever PackageListCache holds.
 */
package unnamed;

/**
 * The Tongdun device token (blackBox) of the attribution requests: the one kept in
 * PackageListCache by the last fetch, "" when none was ever had (no Tongdun SDK runs on this host).
 */
public final class BlackBoxHelper {
    private BlackBoxHelper() {
    }

    public static void fetchBlackBox(Callback callback) {
        callback.onBlackBoxReceived(PackageListCache.getTongdunBlackbox());
    }

    public interface Callback {
        void onBlackBoxReceived(String blackBox);
    }
}
