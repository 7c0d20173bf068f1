/*
 * Maps a channel capacity constant to a concrete BroadcastChannel, with visibility checks
 * suppressed to reach library-internal members. Conflated gives a conflated channel, buffered and
 * positive sizes give an array-backed one, and unlimited or zero throw IllegalArgumentException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "OPT_IN_USAGE_ERROR")

package unnamed

import kotlinx.coroutines.channels.ArrayBroadcastChannel
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.ExperimentalCoroutinesApi

object BroadcastChannelFactory {

    @ExperimentalCoroutinesApi
    @JvmStatic
    fun <E> create(capacity: Int): BroadcastChannel<E> {
        val result = when (capacity) {
            Channel.CONFLATED -> ConflatedBroadcastChannel<E>()
            Channel.UNLIMITED -> throw IllegalArgumentException("Unsupported UNLIMITED capacity for BroadcastChannel")
            // Buffered resolves to the library's default buffer size.
            Channel.BUFFERED -> ArrayBroadcastChannel<E>(Channel.defaultBufferCapacity())
            0 -> throw IllegalArgumentException("Unsupported 0 capacity for BroadcastChannel")
            else -> ArrayBroadcastChannel<E>(capacity)
        }
        return result
    }
}
