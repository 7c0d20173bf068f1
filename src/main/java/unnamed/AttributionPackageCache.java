/*
 * Keeps a list of package names, stored as one comma-joined string in the "scenesdkother"
 * preferences and read once when the singleton is created. getMatchedPackage returns the first
 * listed package that is installed on the device. updatePackageList replaces the list in memory
 * and rewrites the stored string only when its contents have changed.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 归因包名缓存
 */
public class AttributionPackageCache {
    /**
     * Lazily created with double-checked locking; volatile ensures other threads see the fully
     * constructed instance.
     */
    private static volatile AttributionPackageCache instance;
    /**
     * 缓存器
     */
    private PrefsStore preferences = new PrefsStore(SceneAdSdk.getApplication(), "scenesdkother");
    /**
     * 归因包名
     */
    private List<String> packageList;

    public AttributionPackageCache() {
        String pkgList = preferences.getString("key_attribution_package_list");
        // A missing or empty stored string leaves packageList null. "a,b" becomes [a, b] as a
        // fixed-size list backed by the array.
        if (!TextUtils.isEmpty(pkgList)) {
            String[] pkgArray = pkgList.split(",");
            packageList = Arrays.asList(pkgArray);
        }
    }

    public static AttributionPackageCache getInstance() {
        if (instance == null) {
            synchronized (AttributionPackageCache.class) {
                if (instance == null) {
                    instance = new AttributionPackageCache();
                }
            }
        }
        return instance;
    }

    /**
     * 返回安装列表当中已安装的归因包名
     */
    public String getMatchedPackage() {
        // Checks packages in list order, so earlier entries win; returns null for a null or empty
        // list, or when none is installed.
        if (packageList != null && packageList.size() > 0) {
            for (String pkg : packageList) {
                if (PackageUtils.isAppInstalled(SceneAdSdk.getApplication(), pkg)) {
                    return pkg; //返回缓存列表当中，安装列表当中已安装的包名
                }
            }
        }
        return null;
    }

    /**
     * 缓存归因包名
     */
    public boolean updatePackageList(List<String> list) {
        int sizeOld = packageList != null ? packageList.size() : 0;
        int sizeNew = list != null ? list.size() : 0;
        boolean same = false;
        // Contents count as unchanged only when the sizes match and each old entry appears
        // somewhere in the new list. For example, old [a, b] and new [b, a] count as the same, so
        // nothing is written.
        if (sizeOld == sizeNew) {
            same = true;
            if (sizeOld > 0) {
                for (String pkgOld : packageList) {
                    same = false;
                    for (String pkgNew : list) {
                        if (pkgNew.equals(pkgOld)) {
                            same = true;
                            break;
                        }
                    }
                    if (!same) {
                        break;
                    }
                }
            }
        }
        // The list is replaced even when unchanged, so the in-memory order always follows the
        // latest call.
        packageList = list;
        if (!same) {
            StringBuffer sb = new StringBuffer();
            if (list != null) {
                for (String pkg : list) {
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    sb.append(pkg);
                }
            }
            // A null or empty list writes an empty string, which the constructor reads back as a
            // null list.
            preferences.putString("key_attribution_package_list", sb.toString());
        }
        //数据有变更时返回true
        return !same;
    }
}
