/*
 * Build-time constants: a release build, debugging off, and a fixed application id.
 */
package unnamed;

public final class BuildConfig3 {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.biz.base";
    public static final String BUILD_TYPE = "release";
}
