@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(ObsoleteCoroutinesApi::class, ExperimentalCoroutinesApi::class)

package unnamed

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The coroutine copies: actor, channel kinds, broadcast factory, flows, timed heap. On the Android
 * host, since kotlinx.coroutines looks for Android classes as it starts.
 */
@RunWith(RobolectricTestRunner::class)
class LibcopyCoroutinesTest {

    @Test
    fun actorReceivesWhatIsSentUntilClosed() = runBlocking {
        val received = mutableListOf<Int>()
        val actor = actor<Int>(capacity = 4) { for (x in channel) received += x }
        (1..3).forEach { actor.send(it) }
        actor.close()
        (actor as kotlinx.coroutines.Job).join()
        assertEquals(listOf(1, 2, 3), received)
        try {
            actor.send(4)
            fail()
        } catch (expected: ClosedSendChannelException) {
        }
    }

    @Test
    fun channelKindsFollowCapacity() {
        val conflated = createChannel<Int>(-1)
        conflated.trySend(1)
        conflated.trySend(2)
        assertEquals(2, conflated.tryReceive().getOrNull())
        assertTrue(createChannel<Int>(0).trySend(1).isFailure)
        val buffered = createChannel<Int>(2)
        assertTrue(buffered.trySend(1).isSuccess && buffered.trySend(2).isSuccess)
        assertTrue(buffered.trySend(3).isFailure)
        try {
            BroadcastChannelFactory.create<Int>(0)
            fail()
        } catch (expected: IllegalArgumentException) {
        }
    }

    @Test
    fun emptyFlowEmitsNothing() = runBlocking {
        assertEquals(emptyList<Nothing>(), EmptyFlow.toList())
    }

    @Test
    fun heapGivesEarliestRunnableFirst() {
        val heap = NodeHeap<TimedRunnable>()
        listOf(30L, 10L, 20L, 10L).forEachIndexed { i, t -> heap.add(TimedRunnable(Runnable { }, i.toLong(), t)) }
        val times = generateSequence { heap.removeFirstOrNull() }.map { it.time }.toList()
        assertEquals(listOf(10L, 10L, 20L, 30L), times)
    }
}
