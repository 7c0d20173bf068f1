@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.experimental.and
import kotlin.experimental.inv
import kotlin.experimental.or
import kotlin.experimental.xor
import kotlin.jvm.JvmInline

/**
 * An unsigned 16-bit short integer.
 *
 * Every operation on values of this type behaves identically to Kotlin's [Short], except that the value is interpreted as non-negative.
 */
@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
@JvmInline
public value class UShort @PublishedApi internal constructor(@PublishedApi internal val data: Short) : Comparable<UShort> {
    companion object {
        /**
         * A constant holding the minimum value an instance of UShort can have.
         */
        public val MIN_VALUE: UShort = UShort(0.toShort())

        /**
         * A constant holding the maximum value an instance of UShort can have.
         */
        public val MAX_VALUE: UShort = UShort((-1).toShort())

        /**
         * The number of bytes used to represent an instance of UShort in a binary form.
         */
        public const val SIZE_BYTES: Int = Short.SIZE_BYTES

        /**
         * The number of bits used to represent an instance of UShort in a binary form.
         */
        public const val SIZE_BITS: Int = Short.SIZE_BITS
    }

    /** Converts this [UShort] value to [Byte]. */
    @Suppress("NOTHING_TO_INLINE")
    @kotlin.internal.InlineOnly
    public inline fun toByte(): Byte = data.toByte()

    /** Converts this [UShort] value to [Short]. */
    @Suppress("NOTHING_TO_INLINE")
    @kotlin.internal.InlineOnly
    public inline fun toShort(): Short = data

    /** Converts this [UShort] value to [Int]. */
    @Suppress("NOTHING_TO_INLINE")
    @kotlin.internal.InlineOnly
    public inline fun toInt(): Int = data.toInt() and 0xFFFF

    /** Converts this [UShort] value to [Long]. */
    @Suppress("NOTHING_TO_INLINE")
    @kotlin.internal.InlineOnly
    public inline fun toLong(): Long = toULong().toLong()

    /** Converts this [UShort] value to [UByte], keeping only its lowest 8 bits. */
    @kotlin.internal.InlineOnly
    public inline fun toUByte(): UByte = data.toUByte()

    /** Returns this value. */
    @kotlin.internal.InlineOnly
    public inline fun toUShort(): UShort = this

    /** Converts this [UShort] value to [UInt]. */
    @kotlin.internal.InlineOnly
    public inline fun toUInt(): UInt = toInt().toUInt()

    /** Converts this [UShort] value to [ULong]. */
    @kotlin.internal.InlineOnly
    public inline fun toULong(): ULong = (data.toLong() and 0xFFFF).toULong()

    /** Converts this [UShort] value to [Float]. */
    @Suppress("NOTHING_TO_INLINE")
    @kotlin.internal.InlineOnly
    public inline fun toFloat(): Float = toInt().toFloat()

    /** Converts this [UShort] value to [Double]. */
    @Suppress("NOTHING_TO_INLINE")
    @kotlin.internal.InlineOnly
    public inline fun toDouble(): Double = toInt().toDouble()

    /** Compares this value with the specified value for order. Returns zero if this value is equal to the specified other value, a negative number if it's less than other, or a positive number if it's greater than other. */
    @kotlin.internal.InlineOnly
    public inline operator fun compareTo(other: UByte): Int = this.toInt().compareTo(other.toInt())

    /** Compares this value with the specified value for order. Returns zero if this value is equal to the specified other value, a negative number if it's less than other, or a positive number if it's greater than other. */
    @kotlin.internal.InlineOnly
    public override inline operator fun compareTo(other: UShort): Int = this.toInt().compareTo(other.toInt())

    /** Compares this value with the specified value for order. Returns zero if this value is equal to the specified other value, a negative number if it's less than other, or a positive number if it's greater than other. */
    @kotlin.internal.InlineOnly
    public inline operator fun compareTo(other: UInt): Int = this.toUInt().compareTo(other)

    /** Compares this value with the specified value for order. Returns zero if this value is equal to the specified other value, a negative number if it's less than other, or a positive number if it's greater than other. */
    @kotlin.internal.InlineOnly
    public inline operator fun compareTo(other: ULong): Int = this.toULong().compareTo(other)

    /** Adds the other value to this value. */
    @kotlin.internal.InlineOnly
    public inline operator fun plus(other: UByte): UInt = this.toUInt() + other.toUInt()

    /** Adds the other value to this value. */
    @kotlin.internal.InlineOnly
    public inline operator fun plus(other: UShort): UInt = this.toUInt() + other.toUInt()

    /** Adds the other value to this value. */
    @kotlin.internal.InlineOnly
    public inline operator fun plus(other: UInt): UInt = this.toUInt().plus(other)

    /** Adds the other value to this value. */
    @kotlin.internal.InlineOnly
    public inline operator fun plus(other: ULong): ULong = this.toULong().plus(other)

    /** Subtracts the other value from this value. */
    @kotlin.internal.InlineOnly
    public inline operator fun minus(other: UByte): UInt = this.toUInt() - other.toUInt()

    /** Subtracts the other value from this value. */
    @kotlin.internal.InlineOnly
    public inline operator fun minus(other: UShort): UInt = this.toUInt() - other.toUInt()

    /** Subtracts the other value from this value. */
    @kotlin.internal.InlineOnly
    public inline operator fun minus(other: UInt): UInt = this.toUInt().minus(other)

    /** Subtracts the other value from this value. */
    @kotlin.internal.InlineOnly
    public inline operator fun minus(other: ULong): ULong = this.toULong().minus(other)

    /** Multiplies this value by the other value. */
    @kotlin.internal.InlineOnly
    public inline operator fun times(other: UByte): UInt = this.toUInt() * other.toUInt()

    /** Multiplies this value by the other value. */
    @kotlin.internal.InlineOnly
    public inline operator fun times(other: UShort): UInt = this.toUInt() * other.toUInt()

    /** Multiplies this value by the other value. */
    @kotlin.internal.InlineOnly
    public inline operator fun times(other: UInt): UInt = this.toUInt().times(other)

    /** Multiplies this value by the other value. */
    @kotlin.internal.InlineOnly
    public inline operator fun times(other: ULong): ULong = this.toULong().times(other)

    /** Divides this value by the other value. */
    @kotlin.internal.InlineOnly
    public inline operator fun div(other: UByte): UInt = this.toUInt() / other.toUInt()

    /** Divides this value by the other value. */
    @kotlin.internal.InlineOnly
    public inline operator fun div(other: UShort): UInt = this.toUInt() / other.toUInt()

    /** Divides this value by the other value. */
    @kotlin.internal.InlineOnly
    public inline operator fun div(other: UInt): UInt = this.toUInt().div(other)

    /** Divides this value by the other value. */
    @kotlin.internal.InlineOnly
    public inline operator fun div(other: ULong): ULong = this.toULong().div(other)

    /** Calculates the remainder of dividing this value by the other value. */
    @kotlin.internal.InlineOnly
    public inline operator fun rem(other: UByte): UInt = this.toUInt() % other.toUInt()

    /** Calculates the remainder of dividing this value by the other value. */
    @kotlin.internal.InlineOnly
    public inline operator fun rem(other: UShort): UInt = this.toUInt() % other.toUInt()

    /** Calculates the remainder of dividing this value by the other value. */
    @kotlin.internal.InlineOnly
    public inline operator fun rem(other: UInt): UInt = this.toUInt().rem(other)

    /** Calculates the remainder of dividing this value by the other value. */
    @kotlin.internal.InlineOnly
    public inline operator fun rem(other: ULong): ULong = this.toULong().rem(other)

    /** Divides this value by the other value; for unsigned values this equals [div]. */
    @kotlin.internal.InlineOnly
    public inline fun floorDiv(other: UByte): UInt = this.toUInt() / other.toUInt()

    /** Divides this value by the other value; for unsigned values this equals [div]. */
    @kotlin.internal.InlineOnly
    public inline fun floorDiv(other: UShort): UInt = this.toUInt() / other.toUInt()

    /** Divides this value by the other value; for unsigned values this equals [div]. */
    @kotlin.internal.InlineOnly
    public inline fun floorDiv(other: UInt): UInt = this.toUInt() / other

    /** Divides this value by the other value; for unsigned values this equals [div]. */
    @kotlin.internal.InlineOnly
    public inline fun floorDiv(other: ULong): ULong = this.toULong() / other

    /** Calculates the remainder of dividing this value by the other value, narrowed to the type of the other value. */
    @kotlin.internal.InlineOnly
    public inline fun mod(other: UByte): UByte = (this.toUInt() % other.toUInt()).toUByte()

    /** Calculates the remainder of dividing this value by the other value, narrowed to the type of the other value. */
    @kotlin.internal.InlineOnly
    public inline fun mod(other: UShort): UShort = UShort((this.toUInt() % other.toUInt()).toShort())

    /** Calculates the remainder of dividing this value by the other value. */
    @kotlin.internal.InlineOnly
    public inline fun mod(other: UInt): UInt = this.toUInt() % other

    /** Calculates the remainder of dividing this value by the other value. */
    @kotlin.internal.InlineOnly
    public inline fun mod(other: ULong): ULong = this.toULong() % other

    /** Increments this value. */
    @kotlin.internal.InlineOnly
    public inline operator fun inc(): UShort = UShort(data.inc())

    /** Decrements this value. */
    @kotlin.internal.InlineOnly
    public inline operator fun dec(): UShort = UShort(data.dec())

    /** Creates a range from this value to the specified [other] value. */
    @kotlin.internal.InlineOnly
    public inline operator fun rangeTo(other: UShort): UIntRange = UIntRange(this.toUInt(), other.toUInt())

    /** Performs a bitwise AND operation between the two values. */
    @kotlin.internal.InlineOnly
    public infix inline fun and(other: UShort): UShort = UShort((this.data and other.data))

    /** Performs a bitwise OR operation between the two values. */
    @kotlin.internal.InlineOnly
    public infix inline fun or(other: UShort): UShort = UShort((this.data or other.data))

    /** Performs a bitwise XOR operation between the two values. */
    @kotlin.internal.InlineOnly
    public infix inline fun xor(other: UShort): UShort = UShort((this.data xor other.data))

    /** Inverts the bits in this value. */
    @kotlin.internal.InlineOnly
    public inline fun inv(): UShort = UShort(data.inv())

    /**
     * Prints the unsigned value, so MAX_VALUE shows as "65535" where data.toString() would give
     * "-1".
     */
    override fun toString(): String = toInt().toString()
}
