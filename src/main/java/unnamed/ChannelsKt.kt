/*
 * Picks a channel implementation from an integer capacity: 0 rendezvous, -1 conflated,
 * Int.MAX_VALUE unlimited, otherwise buffered.
 */
package unnamed

import kotlinx.coroutines.channels.Channel

fun <E> createChannel(capacity: Int = 0): Channel<E> = when (capacity) {
    0 -> RendezvousChannel()
    -1 -> ConflatedChannel()
    Int.MAX_VALUE -> UnlimitedChannel()
    // buffered channel with the default capacity
    -2 -> BufferedChannel(Channel.defaultBufferCapacity())
    else -> BufferedChannel(capacity)
}
