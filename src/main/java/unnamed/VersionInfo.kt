package unnamed

import kotlin.jvm.JvmStatic

/**
 * Version information.
 */
object VersionInfo {
    /**
     * Returns current version.
     *
     * @return current version.
     */
    @JvmStatic
    val version: Version
        get() = Version(1, 5, 31)
}
