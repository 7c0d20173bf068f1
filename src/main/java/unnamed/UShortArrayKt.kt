@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "OPT_IN_USAGE_ERROR")

package unnamed

import kotlin.UShort
import kotlin.internal.InlineOnly

/**
 * Creates a new array of the specified [size], where each element is calculated by calling the specified
 * [init] function.
 *
 * The function [init] is called for each array element sequentially starting from the first one.
 * It should return the value for an array element given its index.
 */
@ExperimentalUnsignedTypes
@SinceKotlin("1.3")
@InlineOnly
private inline fun UShortArray(size: Int, init: (Int) -> UShort): UShortArray {
    // Each UShort is stored by its bit pattern as a Short, so 65535u is held as -1 and read back
    // as 65535u. The ShortArray is wrapped, not copied.
    return ShortArray(size) { index -> init(index).toShort() }.asUShortArray()
}

/**
 * Returns an array containing the specified [UShort] numbers.
 */
@Suppress("NOTHING_TO_INLINE")
@ExperimentalUnsignedTypes
@SinceKotlin("1.3")
@InlineOnly
private inline fun ushortArrayOf(vararg elements: UShort): UShortArray = elements
