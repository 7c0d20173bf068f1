/*
 * One shared instance answers two checks. getHitPackage forwards to AttributionPackageCache.
 * requestResult parses the cached black package list, tests each required key for installation,
 * stores the hits and hands them to the callback on the calling thread. getHitPackages returns
 * what the last run stored.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Attribution package checks over the cached package lists: the attribution list
 * (AttributionPackageCache) and the market apps of the black package list (PackageListCache).
 */
public final class PackageCheckManager {
    private static final PackageCheckManager INSTANCE = new PackageCheckManager();

    private PackageCheckManager() {
    }

    public static PackageCheckManager getInstance() {
        return INSTANCE;
    }

    /** The first package of the cached attribution list that is installed, or null. */
    public String getHitPackage() {
        return AttributionPackageCache.getInstance().getMatchedPackage();
    }

    /**
     * Volatile and replaced whole, not changed in place by this class, so a reader sees either the
     * old list or the new one. It starts empty before any requestResult.
     */
    private volatile List<String> hitPackages = new ArrayList<>();

    /** Checks which market apps of the cached black package list are installed, then tells callback. */
    public void requestResult(Context context, Callback callback) {
        List<String> hits = new ArrayList<>();
        PackageListBean bean = PackageListParser.parseBlackPkgs(PackageListCache.getBlackPkg());
        // When parseBlackPkgs gives null, hits stays empty, and that empty list still replaces the
        // previous result.
        if (bean != null) {
            // If requiredKeys is [a, b, c] and only b is installed, hits becomes [b]. A key listed
            // twice is added twice.
            for (String pkg : bean.requiredKeys) {
                if (PackageUtils.isAppInstalled(context, pkg)) {
                    hits.add(pkg);
                }
            }
        }
        hitPackages = hits;
        if (callback != null) {
            callback.onResult(hits);
        }
    }

    /** The installed market apps found by the last requestResult. */
    public List<String> getHitPackages() {
        return hitPackages;
    }

    public interface Callback {
        void onResult(List<String> installedList);
    }
}
