/*
 * Fixed build-time values: debug off, a package name and a release build type.
 */
package unnamed;

public final class DoraemonConstants {

    public final static boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.didichuxing.doraemonkit";
    public static final String BUILD_TYPE = "release";
}
