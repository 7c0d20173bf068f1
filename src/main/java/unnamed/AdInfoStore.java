/*
 * Keeps one set of advertiser strings in static volatile fields shared by the whole process. Each
 * setter replaces a single value, so a later write overwrites an earlier one field by field, and
 * if a loader sets only some fields, values from two ads can mix.
 */
package unnamed;

/**
 * The advertiser of the ad loaded last, as its loader read it from the network's ad (title,
 * description, app, package, company), with the network SDK's version and the custom params the
 * request carried. Each loader overwrites what it read.
 */
public final class AdInfoStore {
    private static volatile String title;
    private static volatile String subTitle;
    private static volatile String appName;
    private static volatile String packageName;
    private static volatile String companyName;
    private static volatile String sdkVersion;
    private static volatile String customParams;

    private AdInfoStore() {
    }

    public static void setTitle(String value) {
        title = value;
    }

    public static void setSubTitle(String value) {
        subTitle = value;
    }

    /**
     * setDesc and setSubTitle write the same field.
     */
    public static void setDesc(String value) {
        setSubTitle(value);
    }

    public static void setAppName(String value) {
        appName = value;
    }

    public static void setPackageName(String value) {
        packageName = value;
    }

    public static void setCompanyName(String value) {
        companyName = value;
    }

    /**
     * Same field as setCompanyName.
     */
    public static void setCompany(String value) {
        setCompanyName(value);
    }

    public static void setSdkVersion(String value) {
        sdkVersion = value;
    }

    public static void setCustomParams(String value) {
        customParams = value;
    }
}
