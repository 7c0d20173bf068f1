/*
 * @JvmStatic lets Java call these checks statically. Unlike isBlank, isEmpty counts "  " as not
 * empty.
 */
package unnamed

/** Null-safe string checks used by the game's response parsing. */
object StringUtils2 {
    @JvmStatic
    fun isEmpty(s: CharSequence?): Boolean = s == null || s.isEmpty()

    /** Null, empty or whitespace only. */
    @JvmStatic
    fun isBlank(s: CharSequence?): Boolean = s == null || s.isBlank()
}
