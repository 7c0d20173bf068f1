/*
 * unwrap turns this exact instance into null and casts any other value.
 */
package unnamed

internal class SentinelSymbol(val symbol: String) {
    override fun toString(): String = symbol

    @Suppress("UNCHECKED_CAST")
    fun <T> unwrap(value: Any?): T? = if (value === this) null else value as T?
}
