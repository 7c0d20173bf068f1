package unnamed;

/**
 * Fixed build values; with DEBUG false, code gated on it never runs in this build.
 */
public final class DebugConfig {
    /** Whether or not the package is a debuggable build. */
    public static final boolean DEBUG = false;

    /** The package name of the tools used. */
    public static final String TOOLS_PACKAGE = "com.talratra.guang.debugtools";

    /** The build type of the package. */
    public static final String BUILD_TYPE = "release";
}
