/*
 * Static facade over DeviceIdentitySupplier: every method obtains a supplier for the given context
 * and forwards a single query to it. When no supplier is returned, the support and permission
 * checks answer false and every identifier lookup answers null, so callers must treat each result
 * as nullable. The two ad-id methods obtain their supplier through getAdInstance while all others
 * use getInstance, so the two groups may be served by different suppliers and can come back null
 * independently.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public class DeviceIdentityProxy {
    /**
     * 是否支持的
     *
     * @return true 支持
     */
    public static boolean isSupported(Context context) {
        // The lookup is repeated on every call, since this class keeps no reference to a supplier
        // between calls.
        DeviceIdentitySupplier supplier = DeviceIdentitySupplier.getInstance(context);
        if (supplier == null) {
            return false;
        }
        // The instance only gates the call. The answer comes from the static
        // DeviceIdentitySupplier.isSupported(), not from the supplier fetched above.
        return DeviceIdentitySupplier.isSupported();
    }

    /**
     * 是否拥有所需的权限
     *
     * @param requestPermissions 所需权限
     * @return 是否拥有所需权限
     */
    public static boolean hasPermissions(Context context, List<String> requestPermissions) {
        DeviceIdentitySupplier supplier = DeviceIdentitySupplier.getInstance(context);
        if (supplier == null) {
            return false;
        }
        // A missing supplier counts as missing permissions. Otherwise the supplier decides for the
        // whole requested list at once.
        return supplier.hasPermissions(requestPermissions);
    }

    /**
     * 获取oaid
     *
     * @return oaid
     */
    public static String getOaid(Context context) {
        DeviceIdentitySupplier supplier = DeviceIdentitySupplier.getInstance(context);
        if (supplier == null) {
            return null;
        }
        return supplier.getOaid();
    }

    /**
     * 获取设备信息
     *
     * @param requestPermissions 所需申请的权限列表
     * @return 所需信息
     */
    public static List queryValues(Context context, List<String> requestPermissions) {
        DeviceIdentitySupplier supplier = DeviceIdentitySupplier.getInstance(context);
        if (supplier == null) {
            return null;
        }
        // The raw List's element type is left to the supplier. A null here means no supplier was
        // available, unless the supplier itself returns null.
        return supplier.queryValues(requestPermissions);
    }

    /**
     * 获取deviceId
     *
     * @return deviceId
     */
    public static String getAndroidId(Context context) {
        DeviceIdentitySupplier supplier = DeviceIdentitySupplier.getInstance(context);
        if (supplier == null) {
            return null;
        }
        return supplier.getAndroidId();
    }


    /**
     * 获取ime
     *
     * @return ime
     */
    public static String getImei(Context context) {
        DeviceIdentitySupplier supplier = DeviceIdentitySupplier.getInstance(context);
        if (supplier == null) {
            return null;
        }
        return supplier.getImei();
    }

    /**
     * 获取设备的mac地址
     *
     * @return mac地址,可空
     */
    public static String getMacAddress(Context context) {
        DeviceIdentitySupplier supplier = DeviceIdentitySupplier.getInstance(context);
        if (supplier == null) {
            return null;
        }
        return supplier.getMacAddress();
    }

    /**
     * 获取设备序列号
     *
     * @return 序列号
     */
    public static String getSerialNumber(Context context) {
        DeviceIdentitySupplier supplier = DeviceIdentitySupplier.getInstance(context);
        if (supplier == null) {
            return null;
        }
        return supplier.getSerialNumber();
    }

    /**
     * 获取oaid原始值
     *
     * @return oaid
     */
    public static String getOaidRaw(Context context) {
        DeviceIdentitySupplier supplier = DeviceIdentitySupplier.getInstance(context);
        if (supplier == null) {
            return null;
        }
        return supplier.getOaidRaw();
    }

    /**
     * 获取编译版本号
     *
     * @return 版本号
     */
    public static String getVersionCode(Context context) {
        DeviceIdentitySupplier supplier = DeviceIdentitySupplier.getInstance(context);
        if (supplier == null) {
            return null;
        }
        return supplier.getVersionCode();
    }

    /**
     * 获取Sim卡序列号
     *
     * @return Sim卡序列号
     */
    public static String getSimSerial(Context context) {
        DeviceIdentitySupplier supplier = DeviceIdentitySupplier.getInstance(context);
        if (supplier == null) {
            return null;
        }
        return supplier.getSimSerial();
    }

    /**
     * 获取AdId
     *
     * @return 广告标示符,可空
     */
    public static String getAdId(Context context) {
        // Resolved through getAdInstance, so this null check is separate from the getInstance
        // lookups used by the other methods.
        DeviceIdentitySupplier supplier = DeviceIdentitySupplier.getAdInstance(context);
        if (supplier == null) {
            return null;
        }
        return supplier.getAdId();
    }

    /**
     * Uses the same ad supplier lookup as getAdId but asks for its backup ad id. It returns null
     * when getAdInstance yields nothing.
     */
    public static String getAdIdBackup(Context context) {

        DeviceIdentitySupplier supplier = DeviceIdentitySupplier.getAdInstance(context);
        if (supplier == null) {
            return null;
        }
        return supplier.getAdIdBackup();
    }

}
