/*
 * Build-time flags for a release, non-debug build, held as compile-time constants.
 */
package unnamed;

public final class BuildConfig2 {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.lxj.xpopup";
  public static final String BUILD_TYPE = "release";
}
