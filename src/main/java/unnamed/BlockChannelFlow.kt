/*
 * Adapts a raw suspending function into a fusible ChannelFlow. collectTo passes the producer scope
 * and the caller's continuation straight to block. create copies block into a new instance with
 * the requested context, capacity and overflow policy.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "OPT_IN_USAGE_ERROR")

package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.Continuation as Continuation2
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope as FlowCollector2
import kotlinx.coroutines.flow.internal.ChannelFlow

internal class BlockChannelFlow<T>(
    private val block: Function2<FlowCollector2<T>, Continuation2<Unit>, Any>,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = -2,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {

    override suspend fun collectTo(scope: FlowCollector2<T>) {
        // No dispatcher is interposed. If block returns the suspension marker, the caller suspends
        // until block resumes completion; otherwise that value returns at once.
        return suspendCoroutineUninterceptedOrReturn { completion -> block.invoke(scope, completion) }
    }

    override fun create(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): ChannelFlow<T> {
        // Only block is reused.
        return BlockChannelFlow(block, context, capacity, onBufferOverflow)
    }

    override fun toString(): String = "block[$block] -> ${super.toString()}"
}
