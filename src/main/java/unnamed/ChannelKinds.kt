package unnamed

import kotlinx.coroutines.channels.Channel

// The channel kinds createChannel picks from, made through the public Channel(capacity) factory.

/** Capacity of a BUFFERED channel: the kotlinx.coroutines.channels.defaultBuffer property, 64 by default. */
fun Channel.Factory.defaultBufferCapacity(): Int =
    (System.getProperty("kotlinx.coroutines.channels.defaultBuffer")?.toIntOrNull() ?: 64).coerceIn(1, Int.MAX_VALUE - 1)

/** No buffer: each send waits for a receive. */
fun <E> RendezvousChannel(): Channel<E> = Channel(Channel.RENDEZVOUS)

/** Keeps only the latest element; send never waits. */
fun <E> ConflatedChannel(): Channel<E> = Channel(Channel.CONFLATED)

/** Unbounded buffer; send never waits. */
fun <E> UnlimitedChannel(): Channel<E> = Channel(Channel.UNLIMITED)

/** Buffer of the given size; send waits when it is full. */
fun <E> BufferedChannel(capacity: Int): Channel<E> = Channel(capacity)
