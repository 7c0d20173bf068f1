@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "OPT_IN_USAGE_ERROR")

package unnamed

import kotlin.internal.InlineOnly

/** Builds a new [UByteArray] with specified [size], where each element is calculated by calling the specified [init] function */
@SinceKotlin("1.3")
@ExperimentalUnsignedTypes
@InlineOnly
public inline fun UByteArray(size: Int, init: (Int) -> UByte): UByteArray {
    val bytes = ByteArray(size)
    // init runs once per index in ascending order; each UByte keeps its bits as a Byte, e.g. 255u
    // is stored as -1.
    for (i in 0 until size) {
        bytes[i] = init(i).toByte()
    }
    return bytes.asUByteArray()
}

/** Returns an array containing the given elements. */
@SinceKotlin("1.3")
@ExperimentalUnsignedTypes
@InlineOnly
public inline fun ubyteArrayOf(vararg elements: UByte): UByteArray = elements
