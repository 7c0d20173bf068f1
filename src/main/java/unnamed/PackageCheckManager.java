package unnamed;

/** Attribution package checks over the cached package list (AttributionPackageCache). */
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
}
