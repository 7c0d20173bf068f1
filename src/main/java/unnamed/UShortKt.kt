@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "OPT_IN_USAGE_ERROR")

package unnamed

import kotlin.internal.InlineOnly

/**
 * Creates a [Char] with the same 16-bit code as this [UShort] value.
 */
@Suppress("NOTHING_TO_INLINE")
@SinceKotlin("1.5")
@WasExperimental(ExperimentalStdlibApi::class)
@InlineOnly
private inline fun UShort.toChar(): Char = toInt().toChar()
