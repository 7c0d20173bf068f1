/*
 * Gives Java callers static config reads, passing version and string reads to ConfigHelper2 and
 * typed reads with defaults to ConfigHelperExt.
 */
package unnamed

object ConfigReader {

    @JvmStatic
    fun getVersion(): Int {
        return ConfigHelper2.getVersion()
    }

    @JvmStatic
    fun getString(key: String): String? {
        return ConfigHelper2.getString(key)
    }

    /**
     * start and end pass through unchanged; ConfigHelperExt decides how they apply.
     */
    @JvmStatic
    fun getInt(key: String, defaultValue: Int, start: Int, end: Int): Int {
        return ConfigHelperExt.getInt(key, defaultValue, start, end)
    }

    @JvmStatic
    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return ConfigHelperExt.getBoolean(key, defaultValue)
    }

    @JvmStatic
    fun getLong(key: String, defaultValue: Long, start: Long, end: Long): Long {
        return ConfigHelperExt.getLong(key, defaultValue, start, end)
    }

}
