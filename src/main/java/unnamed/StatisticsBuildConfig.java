/*
 * Build-time constants for the statistics library: a release build with debug off, plus its
 * package name, version code and version name.
 */
package unnamed;

public final class StatisticsBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE = "com.talratra.guang.statistics";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 30164;
  public static final String VERSION_NAME = "3.1.6.4";
}
