/*
 * Build constants for a release, non-debug build, with application id and version code.
 */
package unnamed;

public final class BuildConfig4 {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.example.gameapp.business";
    public static final String BUILD_TYPE = "release";
    public static final Integer VERSION_CODE = 133;
}
