@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.internal.InlineOnly

/**
 * Returns the number of zero bits preceding the highest one bit in the binary representation of this [Byte] value.
 */
@SinceKotlin("1.4")
@WasExperimental(ExperimentalStdlibApi::class)
@InlineOnly
public inline fun Byte.countLeadingZeroBits(): Int = (toInt() and 0xFF).countLeadingZeroBits() - 24

/**
 * Returns the number of zero bits preceding the highest one bit in the binary representation of this [Short] value.
 */
@SinceKotlin("1.4")
@WasExperimental(ExperimentalStdlibApi::class)
@InlineOnly
public inline fun Short.countLeadingZeroBits(): Int = (toInt() and 0xFFFF).countLeadingZeroBits() - 16

/**
 * Returns the number of bits equal to one in the binary representation of this [Byte] value.
 */
@SinceKotlin("1.4")
@WasExperimental(ExperimentalStdlibApi::class)
@InlineOnly
public inline fun Byte.countOneBits(): Int = (toInt() and 0xFF).countOneBits()

/**
 * Returns the number of bits equal to one in the binary representation of this [Short] value.
 */
@SinceKotlin("1.4")
@WasExperimental(ExperimentalStdlibApi::class)
@InlineOnly
public inline fun Short.countOneBits(): Int = (toInt() and 0xFFFF).countOneBits()

/**
 * Returns the number of zero bits following the lowest one bit in the binary representation of this [Byte] value.
 * This value corresponds to the bit position of the lowest one bit.
 */
@SinceKotlin("1.4")
@WasExperimental(ExperimentalStdlibApi::class)
@InlineOnly
public inline fun Byte.countTrailingZeroBits(): Int = (toInt() or 0x100).countTrailingZeroBits()

/**
 * Returns the number of zero bits following the lowest one bit in the binary representation of this [Short] value.
 * This value corresponds to the bit position of the lowest one bit.
 */
@SinceKotlin("1.4")
@WasExperimental(ExperimentalStdlibApi::class)
@InlineOnly
public inline fun Short.countTrailingZeroBits(): Int = (toInt() or 0x10000).countTrailingZeroBits()

/**
 * Returns a value having a single bit set in the position of the highest one bit of this [Byte] value,
 * or zero if there are no one bits, which means this `Byte` value is itself zero.
 */
@SinceKotlin("1.4")
@WasExperimental(ExperimentalStdlibApi::class)
@InlineOnly
public inline fun Byte.takeHighestOneBit(): Byte = (toInt() and 0xFF).takeHighestOneBit().toByte()

/**
 * Returns a value having a single bit set in the position of the highest one bit of this [Short] value
 * or zero, if there are no one bits, which means this `Short` value is itself zero.
 */
@SinceKotlin("1.4")
@WasExperimental(ExperimentalStdlibApi::class)
@InlineOnly
public inline fun Short.takeHighestOneBit(): Short = (toInt() and 0xFFFF).takeHighestOneBit().toShort()

/**
 * Returns a value having a single bit set in the position of the lowest one bit of this [Byte] value
 * or zero, if there are no one bits, which means this `Byte` value is itself zero.
 */
@SinceKotlin("1.4")
@WasExperimental(ExperimentalStdlibApi::class)
@InlineOnly
public inline fun Byte.takeLowestOneBit(): Byte = toInt().takeLowestOneBit().toByte()

/**
 * Returns a value having a single bit set in the position of the lowest one bit of this [Short] value
 * or zero, if there are no one bits, which means this `Short` value is itself zero.
 */
@SinceKotlin("1.4")
@WasExperimental(ExperimentalStdlibApi::class)
@InlineOnly
public inline fun Short.takeLowestOneBit(): Short = toInt().takeLowestOneBit().toShort()

/**
 * Rotates this [Byte] value left by the number of bits given by [bitCount] modulo [Byte.SIZE_BITS].
 */
@ExperimentalStdlibApi
@SinceKotlin("1.3")
public fun Byte.rotateLeft(bitCount: Int): Byte =
    ((toInt() and 0xFF) ushr (8 - (bitCount and 7)) or (toInt() shl (bitCount and 7))).toByte()

/**
 * Rotates this [Short] value left by the number of bits given by [bitCount] modulo [Short.SIZE_BITS].
 */
@ExperimentalStdlibApi
@SinceKotlin("1.3")
public fun Short.rotateLeft(bitCount: Int): Short =
    ((toInt() and 0xFFFF) ushr (16 - (bitCount and 15)) or (toInt() shl (bitCount and 15))).toShort()

/**
 * Rotates this [Byte] value right by the number of bits given by [bitCount] modulo [Byte.SIZE_BITS].
 */
@ExperimentalStdlibApi
@SinceKotlin("1.3")
public fun Byte.rotateRight(bitCount: Int): Byte =
    ((toInt() and 0xFF) ushr (bitCount and 7) or (toInt() shl (8 - (bitCount and 7)))).toByte()

/**
 * Rotates this [Short] value right by the number of bits given by [bitCount] modulo [Short.SIZE_BITS].
 */
@ExperimentalStdlibApi
@SinceKotlin("1.3")
public fun Short.rotateRight(bitCount: Int): Short =
    ((toInt() and 0xFFFF) ushr (bitCount and 15) or (toInt() shl (16 - (bitCount and 15)))).toShort()
