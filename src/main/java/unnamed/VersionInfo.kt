package unnamed

import kotlin.KotlinVersion as Version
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
