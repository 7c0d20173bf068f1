/*
 * Builds a 128-slot buffer size (1 shl 7) and its 127 index mask.
 */
package unnamed

object BufferConstants {
    const val SHIFT_SIZE: Int = 7
    const val BUFFER_SIZE: Int = 1 shl BufferConstants.SHIFT_SIZE
    const val BUFFER_MASK: Int = BufferConstants.BUFFER_SIZE - 1
}
